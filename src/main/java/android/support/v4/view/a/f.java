/*
 * Wraps an accessibility record, held as a plain Object, and forwards each setter to a strategy
 * chosen by API level. The strategies form a chain. e ignores every call. a_2, used on API 14,
 * casts the record to AccessibilityRecord and sets item count, from and to index, scroll X and Y,
 * and the scrollable flag. b, used on API 15, adds max scroll X and Y. d, used on API 16 and
 * above, adds nothing to b. Equality and hash code follow the wrapped record.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public final class f
{
  private static c a;
  private final Object b;
  
  // Picks the implementation that matches the running API level.
  static
  {
    if (Build.VERSION.SDK_INT >= 16) {
      a = new d();
    } else if (Build.VERSION.SDK_INT >= 15) {
      a = new b();
    } else if (Build.VERSION.SDK_INT >= 14) {
      a = new a_2();
    } else {
      a = new e();
    }
  }
  
  @Deprecated
  public f(Object record)
  {
    // On API 14 and above the record must be an AccessibilityRecord, because the strategies cast
    // it and any other type throws ClassCastException.
    this.b = record;
  }
  
  /**
   * Wrapper and strategy letters differ: item count goes to strategy b, from index to a, to index
   * to e, scroll X to c and scroll Y to d.
   */
  public final void a(int itemCount)
  {
    a.b(this.b, itemCount);
  }
  
  public final void b(int fromIndex)
  {
    a.a(this.b, fromIndex);
  }
  
  public final void c(int toIndex)
  {
    a.e(this.b, toIndex);
  }
  
  public final void d(int scrollX)
  {
    a.c(this.b, scrollX);
  }
  
  public final void e(int scrollY)
  {
    a.d(this.b, scrollY);
  }
  
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass() != other.getClass()) {
      return false;
    }
    f that = (f)other;
    // Two wrappers are equal when both records are null or when the records are equal by their own
    // equals.
    if (this.b == null)
    {
      if (that.b != null) {
        return false;
      }
    }
    else if (!this.b.equals(that.b)) {
      return false;
    }
    return true;
  }
  
  public final void f(int maxScrollX)
  {
    // On API 14 this reaches e's empty method, since only b overrides f and g, so max scroll is
    // ignored there.
    a.f(this.b, maxScrollX);
  }
  
  public final void g(int maxScrollY)
  {
    a.g(this.b, maxScrollY);
  }
  
  public final int hashCode()
  {
    // A null record hashes to 0, which matches equals treating two null records as equal.
    if (this.b == null) {
      return 0;
    }
    return this.b.hashCode();
  }
  
  public final void a(boolean scrollable)
  {
    a.a(this.b, scrollable);
  }
  
  /**
   * On API 16 and above the same setters as on API 15 apply.
   */
  static final class d
    extends f.b
  {}
  
  static class a_2
    extends f.e
  {
    public final void a(Object record, int value)
    {
      ((AccessibilityRecord)record).setFromIndex(value);
    }
    
    public final void b(Object record, int value)
    {
      ((AccessibilityRecord)record).setItemCount(value);
    }
    
    public final void c(Object record, int value)
    {
      ((AccessibilityRecord)record).setScrollX(value);
    }
    
    public final void d(Object record, int value)
    {
      ((AccessibilityRecord)record).setScrollY(value);
    }
    
    public final void a(Object record, boolean value)
    {
      ((AccessibilityRecord)record).setScrollable(value);
    }
    
    public final void e(Object record, int value)
    {
      ((AccessibilityRecord)record).setToIndex(value);
    }
  }
  
  static class b
    extends f.a_2
  {
    public final void f(Object record, int value)
    {
      ((AccessibilityRecord)record).setMaxScrollX(value);
    }
    
    public final void g(Object record, int value)
    {
      ((AccessibilityRecord)record).setMaxScrollY(value);
    }
  }
  
  /**
   * Also supplies the fallback for any setter a subclass leaves out, such as max scroll on API 14.
   */
  static class e
    implements f.c
  {
    public void a(Object record, int value) {}
    
    public void b(Object record, int value) {}
    
    public void f(Object record, int value) {}
    
    public void g(Object record, int value) {}
    
    public void c(Object record, int value) {}
    
    public void d(Object record, int value) {}
    
    public void a(Object record, boolean value) {}
    
    public void e(Object record, int value) {}
  }
  
  /**
   * Every method takes the raw record first, so one stateless strategy serves all wrappers.
   */
  static abstract interface c
  {
    public abstract void a(Object record, int value);
    
    public abstract void b(Object record, int value);
    
    public abstract void f(Object record, int value);
    
    public abstract void g(Object record, int value);
    
    public abstract void c(Object record, int value);
    
    public abstract void d(Object record, int value);
    
    public abstract void a(Object record, boolean value);
    
    public abstract void e(Object record, int value);
  }
}
