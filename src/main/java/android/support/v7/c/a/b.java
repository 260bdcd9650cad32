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
  private static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();
  /**
   * Weak keys let a Context be collected together with its cached lists. Every read and write of
   * this map holds cacheLock.
   */
  private static final WeakHashMap<Context, SparseArray<CacheEntry>> caches = new WeakHashMap<>(0);
  private static final Object cacheLock = new Object();
  
  /**
   * From API 23 the framework handles this. Below that, the order is: per-context cache, then XML
   * inflation (cached on success), then ContextCompat. The last step is also reached for plain
   * color values and for failed inflation.
   */
  public static ColorStateList a(Context context, int resId)
  {
    if (Build.VERSION.SDK_INT >= 23) {
      return context.getColorStateList(resId);
    }
    ColorStateList colorStateList = getCached(context, resId);
    if (colorStateList != null) {
      return colorStateList;
    }
    colorStateList = inflate(context, resId);
    if (colorStateList != null)
    {
      addToCache(context, resId, colorStateList);
      return colorStateList;
    }
    return ContextCompat.getColorStateList(context, resId);
  }
  
  // Inflates the color state list from XML unless the resource is a plain color value
  private static ColorStateList inflate(Context context, int resId)
  {
    ColorStateList colorStateList = null;
    if (!isColorInt(context, resId))
    {
      Resources resources = context.getResources();
      XmlResourceParser parser = resources.getXml(resId);
      try
      {
        colorStateList = a.a(resources, parser, context.getTheme());
        return colorStateList;
      }
      catch (Exception e)
      {
        // The error is logged rather than thrown, and null is returned, so the caller falls back
        // to ContextCompat.
        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
      }
    }
    return colorStateList;
  }
  
  // Returns the cached list if it was stored under the current configuration
  private static ColorStateList getCached(Context context, int resId)
  {
    synchronized (cacheLock)
    {
      SparseArray<CacheEntry> entries = caches.get(context);
      if ((entries != null) && (entries.size() > 0))
      {
        CacheEntry entry = entries.get(resId);
        if (entry != null)
        {
          Configuration configuration = context.getResources().getConfiguration();
          // A cached entry is valid only while its stored Configuration equals the current one. On
          // a mismatch the entry is removed, so the caller inflates again and re-caches.
          if (entry.configuration.equals(configuration)) {
            return entry.value;
          }
          entries.remove(resId);
        }
      }
      return null;
    }
  }
  
  private static void addToCache(Context context, int resId, ColorStateList value)
  {
    synchronized (cacheLock)
    {
      SparseArray<CacheEntry> entries = caches.get(context);
      if (entries == null)
      {
        entries = new SparseArray<>();
        caches.put(context, entries);
      }
      // Each entry records a copy of the configuration it was built under, for the check in
      // getCached(): the Resources update their own Configuration in place.
      entries.append(resId, new CacheEntry(value, new Configuration(context.getResources().getConfiguration())));
    }
  }
  
  // True for color int values (TypedValue.TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT)
  private static boolean isColorInt(Context context, int resId)
  {
    Resources resources = context.getResources();
    TypedValue typedValue = getTypedValue();
    // Passing true resolves references, so a reference to a color is judged by its final type.
    resources.getValue(resId, typedValue, true);
    return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
  }
  
  // One reusable TypedValue per thread
  private static TypedValue getTypedValue()
  {
    TypedValue typedValue = typedValues.get();
    if (typedValue == null)
    {
      typedValue = new TypedValue();
      typedValues.set(typedValue);
    }
    return typedValue;
  }
  
  private static class CacheEntry
  {
    final ColorStateList value;
    final Configuration configuration;
    
    CacheEntry(ColorStateList value, Configuration configuration)
    {
      this.value = value;
      this.configuration = configuration;
    }
  }
}
