/*
 * Wraps an opaque provider object whose creation depends on the API level picked in the static
 * block. The no-argument constructor asks the shared strategy for a provider. On API 16 to 18 and
 * on API 19 and above, the strategy builds a bridge whose callbacks call this class's static
 * methods, and hands the bridge to d.a or e.a. Below API 16 the provider is null.
 */
package android.support.v4.view.a;

import android.os.Build;

import java.util.List;

public final class c
{
  /**
   * Shared by every instance and set once, when the class loads.
   */
  private static a_2 a;
  private final Object b;
  
  // Picks the implementation that matches the running API level.
  static
  {
    if (Build.VERSION.SDK_INT >= 19) {
      a = new c_2();
    } else if (Build.VERSION.SDK_INT >= 16) {
      a = new b();
    } else {
      a = new d();
    }
  }
  
  public c()
  {
    // Below API 16 the base strategy d answers, so the stored provider is null there.
    this.b = a.a(this);
  }
  
  public c(Object provider)
  {
    // Stores the given provider as is, skipping the strategy.
    this.b = provider;
  }
  
  /**
   * Always false; both bridges return this from their a() callback.
   */
  public static boolean c()
  {
    return false;
  }
  
  /**
   * Always null; the bridges call it from c() but return null themselves regardless.
   */
  public static android.support.v4.view.accessibility.AccessibilityNodeInfoCompat b()
  {
    return null;
  }
  
  public static android.support.v4.view.accessibility.AccessibilityNodeInfoCompat e()
  {
    return null;
  }
  
  /**
   * Always null; the bridges call it from b() and discard the result.
   */
  public static List<android.support.v4.view.accessibility.AccessibilityNodeInfoCompat> d()
  {
    return null;
  }
  
  public final Object a()
  {
    return this.b;
  }
  
  private static final class b
    extends c.d
  {
    public final Object a(c compat)
    {
      android.support.v4.view.a.d.a_2 bridge = new android.support.v4.view.a.d.a_2()
      {
        public final boolean a()
        {
          return c.c();
        }
        
        public final List<Object> b()
        {
          c.d();
          return null;
        }
        
        public final Object c()
        {
          c.b();
          return null;
        }
      };
      return android.support.v4.view.a.d.a(bridge);
    }
  }
  
  private static final class c_2
    extends c.d
  {
    public final Object a(c compat)
    {
      e.a_2 bridge = new e.a_2()
      {
        public final boolean a()
        {
          return c.c();
        }
        
        public final List<Object> b()
        {
          c.d();
          return null;
        }
        
        public final Object c()
        {
          c.b();
          return null;
        }
        
        public final Object d()
        {
          // Only the API 19 bridge has this fourth callback, which calls e().
          c.e();
          return null;
        }
      };
      return e.a(bridge);
    }
  }
  
  static abstract interface a_2
  {
    public abstract Object a(c compat);
  }
  
  static class d
    implements c.a_2
  {
    /**
     * Base strategy, used below API 16; the other two strategies extend it and override this
     * method.
     */
    public Object a(c compat)
    {
      return null;
    }
  }
}
