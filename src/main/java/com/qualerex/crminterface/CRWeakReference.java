package com.qualerex.crminterface;

import java.lang.ref.WeakReference;

/**
 * WeakReference whose equality compares the referents, so collections can find entries by the
 * referenced object. It does not override hashCode, so hashed lookups may still miss.
 */
class CRWeakReference<T> extends WeakReference<T> {
	  
	  public CRWeakReference(T r) {
	    super(r);
	  }

	  @Override public boolean equals(Object o) {
	    T thisT = this.get();
	    Object otherT = getObject(o);
	    // Two cleared references compare equal, and so does a cleared reference compared with
	    // null.
	    if (thisT == null && otherT == null)
	      return true;
	    else if (thisT == null || otherT == null)
	      return false;
	    // now thisT and otherT are both non-null
	    return thisT.equals(otherT);
	  }

	  // Unwraps another CRWeakReference so referents are compared directly.
	  private Object getObject(Object o) {
	    // Unchecked cast; a non-reference argument is compared as-is.
	    T oWRAPPED = CRWeakReference.class.isInstance(o)
	        ? ((CRWeakReference<T>)o).get() : (T) o;
	    return oWRAPPED;
	  }
	}
