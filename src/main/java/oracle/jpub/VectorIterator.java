package oracle.jpub;

import java.util.Vector;

public class VectorIterator
{
  private Vector m_v;
  private int    m_nextIndex;

  /** construct Vector iterator */
  public VectorIterator(Vector v)
  {
    m_v = v;
    m_nextIndex = 0;
  }

  /** returns true if the iteration has more elements */
  public boolean hasNext() 
  {
    // The size is read on every call, so elements appended during iteration are also visited.
    return (m_nextIndex < m_v.size());
  }
  
  /** returns next element in the iteration */
  public Object next()
  {
    // Callers check hasNext first; past the end, elementAt throws.
    return m_v.elementAt(m_nextIndex++);
  }
}
