package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b
{
  private static final ThreadLocal<TypedValue> a_4 = new ThreadLocal();
  /**
   * Weak keys let a Context be collected together with its cached lists. Every read and write of
   * this map holds the lock c.
   */
  private static final WeakHashMap<Context, SparseArray<b.a>> b = new WeakHashMap(0);
  private static final Object c = new Object();
  
  /**
   * From API 23 the framework handles this. Below that, the order is: per-context cache, then XML
   * inflation (cached on success), then ContextCompat. The last step is also reached for plain
   * color values and for failed inflation.
   */
  public static ColorStateList a(Context paramContext, int paramInt)
  {
    if (Build.VERSION.SDK_INT >= 23) {
      return paramContext.getColorStateList(paramInt);
    }
    ColorStateList localColorStateList = c(paramContext, paramInt);
    if (localColorStateList != null) {
      return localColorStateList;
    }
    localColorStateList = b(paramContext, paramInt);
    if (localColorStateList != null)
    {
      a(paramContext, paramInt, localColorStateList);
      return localColorStateList;
    }
    return ContextCompat.getColorStateList(paramContext, paramInt);
  }
  
  // Inflates the color state list from XML unless the resource is a plain color value
  private static ColorStateList b(Context paramContext, int paramInt)
  {
    ColorStateList localColorStateList = null;
    if (!d(paramContext, paramInt))
    {
      Resources localResources = paramContext.getResources();
      XmlResourceParser localXmlResourceParser = localResources.getXml(paramInt);
      try
      {
        localColorStateList = android.support.v7.c.a.a.a(localResources, localXmlResourceParser, paramContext.getTheme());
        return localColorStateList;
      }
      catch (Exception localException)
      {
        // The error is logged rather than thrown, and null is returned, so the caller falls back
        // to ContextCompat.
        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", localException);
      }
    }
    return localColorStateList;
  }
  
  // Returns the cached list if it was stored under the current configuration
  private static ColorStateList c(Context paramContext, int paramInt)
  {
    synchronized (c)
    {
      SparseArray localSparseArray = (SparseArray)b.get(paramContext);
      if ((localSparseArray != null) && (localSparseArray.size() > 0))
      {
        b.a localA = (b.a)localSparseArray.get(paramInt);
        if (localA != null)
        {
          Configuration localConfiguration = paramContext.getResources().getConfiguration();
          // A cached entry is valid only while its stored Configuration equals the current one. On
          // a mismatch the entry is removed, so the caller inflates again and re-caches.
          if (localA.b.equals(localConfiguration)) {
            return localA.a;
          }
          localSparseArray.remove(paramInt);
        }
      }
      return null;
    }
  }
  
  private static void a(Context paramContext, int paramInt, ColorStateList paramColorStateList)
  {
    synchronized (c)
    {
      SparseArray localSparseArray1 = (SparseArray)b.get(paramContext);
      SparseArray localSparseArray2 = localSparseArray1;
      if (localSparseArray2 == null)
      {
        localSparseArray2 = new SparseArray();
        b.put(paramContext, localSparseArray2);
      }
      // Each entry records a copy of the configuration it was built under, for the check in c():
      // the Resources update their own Configuration in place.
      localSparseArray2.append(paramInt, new b.a(paramColorStateList, new Configuration(paramContext.getResources().getConfiguration())));
      return;
    }
  }
  
  // True for color int values (TypedValue.TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT)
  private static boolean d(Context paramContext, int paramInt)
  {
    Resources localResources = paramContext.getResources();
    TypedValue localTypedValue = a();
    // Passing true resolves references, so a reference to a color is judged by its final type.
    localResources.getValue(paramInt, localTypedValue, true);
    return (localTypedValue.type >= 28) && (localTypedValue.type <= 31);
  }
  
  // One reusable TypedValue per thread
  private static TypedValue a()
  {
    TypedValue localTypedValue = (TypedValue)a_4.get();
    if (localTypedValue == null)
    {
      localTypedValue = new TypedValue();
      a_4.set(localTypedValue);
    }
    return localTypedValue;
  }
  
  private static class a
  {
    final ColorStateList a;
    final Configuration b;
    
    a(ColorStateList paramColorStateList, Configuration paramConfiguration)
    {
      this.a = paramColorStateList;
      this.b = paramConfiguration;
    }
  }
}
