/*
 * Bridges Rhino JavaScript to a native GridViewProxy by mapping script property names and method
 * names to small integer ids, then sending each id to a matching Java call. Method calls arrive
 * through execIdCall, which finds the GridViewProxyPrototype in the receiver's prototype chain and
 * hands it to a wrapper. The wrapper unwraps the native proxy, converts arguments with
 * TypeConverter and rethrows any failure as a script error. Property reads and writes go through
 * getInstanceIdValue and setInstanceIdValue to the getter_ and setter_ methods. The first
 * exact-class instance is kept in a static field as the shared prototype until dispose() clears
 * it.
 */
package com.zalvelia.gridview;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GridViewProxyPrototype extends TiViewProxyPrototype
{
  private static final String TAG = "GridViewProxyPrototype";
  private static final String CLASS_TAG = "GridViewProxy";
  private static final boolean DBG = TiConfig.LOGD;

  private static final int ISTART = 0;
  /**
   * Property ids run from 1 to MAX_INSTANCE_ID (columnCount 1, count 2, images 3). Method ids run
   * from 1 to MAX_PROTOTYPE_ID (constructor 1 up to getCount 9). The two ranges are separate
   * tables, so Id_count and Id_getColumnCount can both be 2.
   */
  public static final int MAX_INSTANCE_ID = 3;
  public static final int MAX_PROTOTYPE_ID = 9;
  private static final int Id_setImage = ISTART + 3;
  private static final int Id_addImage = ISTART + 4;
  private static final int Id_setImages = ISTART + 5;
  private static final int Id_getImages = ISTART + 6;
  private static final int Id_setColumnCount = ISTART + 7;
  private static final int Id_removeImage = ISTART + 8;
  private static final int Id_getCount = ISTART + 9;
  private static final int Id_getColumnCount = ISTART + 2;
  private static final int Id_columnCount = ISTART + 1;
  private static final int Id_count = ISTART + 2;
  private static final int Id_images = ISTART + 3;
  private static final int Id_constructor = ISTART + 1;
  /**
   * Shared prototype singleton, set by the first constructor call on this exact class and cleared
   * by dispose().
   */
  private static GridViewProxyPrototype gridViewProxyPrototype;

  public Scriptable getPrototype()
  {
    // The singleton chains to the view prototype, and every other instance chains to the
    // singleton, giving instance → singleton → TiViewProxyPrototype.
    return this == gridViewProxyPrototype ? TiViewProxyPrototype.getProxyPrototype() : gridViewProxyPrototype;
  }

  protected Class<? extends Proxy> getParent()
  {
    return TiViewProxyPrototype.class;
  }

  protected KrollProxySupport createProxy(String path, Object[] args) {
    // Creates the native GridViewProxy bound to this prototype's Rhino object when script
    // constructs one.
    return KrollProxy.createProxy(GridViewProxy.class, getRhinoObject(), args, path);
  }

  public static void dispose() {
    if (DBG) {
      Log.d(TAG, "dispose()");
    }
    // After this, getProxyPrototype() returns null until another GridViewProxyPrototype is
    // constructed, which then becomes the singleton.
    gridViewProxyPrototype = null;
  }

  public static GridViewProxyPrototype getProxyPrototype() { return gridViewProxyPrototype; }

  public GridViewProxyPrototype()
  {
    // The exact-class check keeps subclasses out of the slot, and only the first such instance
    // registers its class with the generated bindings.
    if ((gridViewProxyPrototype == null) && (getClass().equals(GridViewProxyPrototype.class)))
    {
      gridViewProxyPrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
  }

  public Object getColumnCount(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "getColumnCount()");
    }
    try
    {
      // thisObj is the prototype found by execIdCall; a null value fails on getProxy and a
      // non-Proxy value fails the cast, and the catch turns either into a script error.
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      int result = nativeJavaObj.getColumnCount();
      // The int is auto-boxed to an Integer for Rhino.
      return result;
    } catch (Throwable t) {
      // Rhino's throwAsScriptRuntimeEx always throws, so the Undefined return that follows only
      // satisfies the compiler.
      Context.throwAsScriptRuntimeEx(t);
    }return Undefined.instance;
  }

  public void setImage(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "setImage()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      // Arguments past the second are ignored.
      if (args.length < 2) {
        throw new IllegalArgumentException("setImage: Invalid number of arguments. Expected 2 but got " + args.length);
      }
      // The converted first argument must be an Integer; any other type throws ClassCastException,
      // which is reported to script like other failures.
      Integer _index = (Integer)TypeConverter.jsObjectToJavaObject(args[0], thisObj);
      String _url = TypeConverter.jsObjectToJavaString(args[1], thisObj);

      nativeJavaObj.setImage(_index, _url);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }
  }

  public void addImage(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "addImage()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      if (args.length < 1) {
        throw new IllegalArgumentException("addImage: Invalid number of arguments. Expected 1 but got " + args.length);
      }
      Object _image = TypeConverter.jsObjectToJavaObject(args[0], thisObj);

      nativeJavaObj.addImage(_image);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }
  }

  public void setImages(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "setImages()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();

      // Each call argument becomes one element, so setImages(a, b) passes a two-element array and
      // a call with no arguments passes an empty one. The images property setter differs: it takes
      // a single JS array.
      int l = args.length;
      Object[] _images = new Object[l];
      for (int i = 0; i < l; i++)
      {
        // Converted against this prototype as scope rather than thisObj, unlike the other
        // wrappers.
        _images[i] = TypeConverter.jsObjectToJavaObject(args[i], this);
      }

      nativeJavaObj.setImages(_images);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }
  }

  public Object getImages(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "getImages()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      Object[] result = nativeJavaObj.getImages();
      // The Java array goes back to script as a JS array.
      return TypeConverter.javaObjectArrayToJsArray(result, this);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }return Undefined.instance;
  }

  public void setColumnCount(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "setColumnCount()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      if (args.length < 1) {
        throw new IllegalArgumentException("setColumnCount: Invalid number of arguments. Expected 1 but got " + args.length);
      }
      Integer _columnCount = (Integer)TypeConverter.jsObjectToJavaObject(args[0], thisObj);

      nativeJavaObj.setColumnCount(_columnCount);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }
  }

  public void removeImage(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "removeImage()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      if (args.length < 1) {
        throw new IllegalArgumentException("removeImage: Invalid number of arguments. Expected 1 but got " + args.length);
      }
      Object _image = TypeConverter.jsObjectToJavaObject(args[0], thisObj);

      nativeJavaObj.removeImage(_image);
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }
  }

  public Object getCount(Context cx, Scriptable thisObj, Object[] args)
  {
    if (DBG) {
      Log.d(TAG, "getCount()");
    }
    try
    {
      GridViewProxy nativeJavaObj = (GridViewProxy)((Proxy)thisObj).getProxy();
      int result = nativeJavaObj.getCount();
      return result;
    } catch (Throwable t) {
      Context.throwAsScriptRuntimeEx(t);
    }return Undefined.instance;
  }

  /**
   * Backs the columnCount property and reads the native proxy owned by this prototype object,
   * which getInstanceIdValue has already chosen.
   */
  public Number getter_columnCount()
  {
    if (DBG) {
      Log.d(TAG, "get columnCount");
    }

    GridViewProxy nativeJavaObj = (GridViewProxy)getProxy();
    int result = nativeJavaObj.getColumnCount();
    return Integer.valueOf(result);
  }

  public void setter_columnCount(Object columnCount) {
    if (DBG) {
      Log.d(TAG, "set columnCount");
    }

    GridViewProxy nativeJavaObj = (GridViewProxy)getProxy();
    // Same Integer requirement as setColumnCount, but there is no catch here, so a failed cast
    // propagates as ClassCastException.
    Integer _columnCount = (Integer)TypeConverter.jsObjectToJavaObject(columnCount, this);
    nativeJavaObj.setColumnCount(_columnCount);
  }

  public Number getter_count() {
    if (DBG) {
      Log.d(TAG, "get count");
    }

    GridViewProxy nativeJavaObj = (GridViewProxy)getProxy();
    int result = nativeJavaObj.getCount();
    return Integer.valueOf(result);
  }

  public Scriptable getter_images() {
    if (DBG) {
      Log.d(TAG, "get images");
    }

    GridViewProxy nativeJavaObj = (GridViewProxy)getProxy();
    Object[] result = nativeJavaObj.getImages();
    return TypeConverter.javaObjectArrayToJsArray(result, this);
  }

  public void setter_images(Object images) {
    if (DBG) {
      Log.d(TAG, "set images");
    }

    GridViewProxy nativeJavaObj = (GridViewProxy)getProxy();
    // Accepts any Scriptable or null; other values are logged and rejected with
    // IllegalArgumentException before setImages is reached.
    if ((!(images instanceof Scriptable)) && (images != null)) {
      String expected = "Scriptable";
      String error = "Invalid value, expected type " + expected + ", got: " + images;
      Log.e(TAG, error);
      throw new IllegalArgumentException(error);
    }

    // The JS array is flattened into a Java array, so images = [a, b] reaches setImages with the
    // same two elements as setImages(a, b).
    Object[] _images = TypeConverter.jsArrayToJavaObjectArray((Scriptable)images, this);
    nativeJavaObj.setImages(_images);
  }

  protected int getMaxInstanceId() {
    return MAX_INSTANCE_ID;
  }

  protected int findInstanceIdInfo(String s) {
    int id = 0;
    String X = null;
    int s_length = s.length();
    // The length picks one candidate (5 → count, 6 → images, 11 → columnCount) before the full
    // comparison below. For example, "colors" has length 6 and picks images, then fails equals and
    // yields 0.
    if (s_length == "count".length()) { X = "count"; id = Id_count; } else if (s_length == "images".length()) {
      X = "images"; id = Id_images;
    } else if (s_length == "columnCount".length()) {
      X = "columnCount"; id = Id_columnCount;
    }
    // X != s is a quick reference test for an identical literal, and equals decides every other
    // case.
    if ((X != null) && (X != s) && (!X.equals(s))) id = 0;
    // PERMANENT: these properties cannot be deleted from script.
    if (id != 0) id = instanceIdInfo(PERMANENT, id);
    return id;
  }

  protected String getInstanceIdName(int id) {
    switch (id) {
    case Id_count:
      return "count";
    case Id_columnCount:
      return "columnCount";
    case Id_images:
      return "images";
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected Object getInstanceIdValue(int id, Scriptable start) {
    GridViewProxyPrototype proxy = this;
    // Walk up the prototype chain to find the owning prototype instance
    Scriptable scope = start; for (; (scope != null) && (!(scope instanceof GridViewProxyPrototype)); 
      scope = scope.getPrototype());
    // If no GridViewProxyPrototype is in the chain, values come from this instance.
    if ((scope instanceof GridViewProxyPrototype)) proxy = (GridViewProxyPrototype)scope;
    switch (id) {
    case Id_count:
      return proxy.getter_count();
    case Id_columnCount:
      return proxy.getter_columnCount();
    case Id_images:
      return proxy.getter_images();
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected void setInstanceIdValue(int id, Scriptable start, Object value) {
    GridViewProxyPrototype proxy = this;
    Scriptable scope = start; for (; (scope != null) && (!(scope instanceof GridViewProxyPrototype)); 
      scope = scope.getPrototype());
    if ((scope instanceof GridViewProxyPrototype)) proxy = (GridViewProxyPrototype)scope;
    switch (id) {
    case Id_columnCount:
      proxy.setter_columnCount(value);
      return;
    // count has no setter_: the value is stored as a plain property and announced as changed,
    // while reads of count still come from the native getCount().
    case Id_count:
      proxy.setProperty("count", value);
      proxy.onPropertyChanged("count", value);
      return;
    case Id_images:
      proxy.setter_images(value); return;
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  public String getClassName()
  {
    return "GridViewProxy";
  }

  protected int getMaxPrototypeId()
  {
    return MAX_PROTOTYPE_ID;
  }

  protected int findPrototypeId(String s)
  {
    int id = 0;
    String X = null;
    // Candidates are narrowed by length, then by first letter. For example, "getImages" is 9 long
    // and starts with 'g', giving Id_getImages 6. The equals test below rejects near misses such
    // as "setImagez".
    switch (s.length()) {
    case 8:
      switch (s.charAt(0)) {
      case 'g':
        X = "getCount";
        id = Id_getCount;
        break;
      case 's':
        X = "setImage";
        id = Id_setImage;
        break;
      case 'a':
        X = "addImage";
        id = Id_addImage; } break;
    case 9:
      switch (s.charAt(0)) {
      case 's':
        X = "setImages";
        id = Id_setImages;
        break;
      case 'g':
        X = "getImages";
        id = Id_getImages;
      }
      break;
    case 14:
      switch (s.charAt(0)) {
      case 's':
        X = "setColumnCount";
        id = Id_setColumnCount;
        break;
      case 'g':
        X = "getColumnCount";
        id = Id_getColumnCount;
      }
      break;
    case 11:
      switch (s.charAt(0)) {
      case 'c':
        X = "constructor";
        id = Id_constructor;
        break;
      case 'r':
        X = "removeImage";
        id = Id_removeImage;
      }
      break;
    }
    if ((X != null) && (X != s) && (!X.equals(s))) { id = 0;
    }return id; }

  protected void initPrototypeId(int id) {
    String s = null;
    int arity;
    // Arity becomes the function's declared parameter count. Ids outside this class's table go to
    // the parent, so inherited methods keep their own setup.
    switch (id) {
    case Id_setImage:
      arity = 2; s = "setImage"; break;
    case Id_addImage:
      arity = 1; s = "addImage"; break;
    case Id_setImages:
      arity = 1; s = "setImages"; break;
    case Id_getImages:
      arity = 0; s = "getImages"; break;
    case Id_setColumnCount:
      arity = 1; s = "setColumnCount"; break;
    case Id_removeImage:
      arity = 1; s = "removeImage"; break;
    case Id_getCount:
      arity = 0; s = "getCount"; break;
    case Id_getColumnCount:
      arity = 0; s = "getColumnCount"; break;
    case Id_constructor:
      arity = 0; s = "constructor"; break;
    default:
      super.initPrototypeId(id); return;
    }
    initPrototypeMethod("GridViewProxy", id, s, arity);
  }

  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Functions tagged by a parent prototype are run there.
    if (!f.hasTag("GridViewProxy")) {
      return super.execIdCall(f, cx, scope, thisObj, args);
    }
    while ((thisObj != null) && (!(thisObj instanceof GridViewProxyPrototype))) thisObj = thisObj.getPrototype();
    int id = f.methodId();
    switch (id) {
    case Id_getColumnCount:
      return getColumnCount(cx, thisObj, args);
    case Id_setImage:
      setImage(cx, thisObj, args);
      // Void wrappers report undefined to script.
      return Undefined.instance;
    case Id_addImage:
      addImage(cx, thisObj, args);
      return Undefined.instance;
    case Id_setImages:
      setImages(cx, thisObj, args);
      return Undefined.instance;
    case Id_getImages:
      return getImages(cx, thisObj, args);
    case Id_setColumnCount:
      setColumnCount(cx, thisObj, args);
      return Undefined.instance;
    case Id_removeImage:
      removeImage(cx, thisObj, args);
      return Undefined.instance;
    case Id_getCount:
      return getCount(cx, thisObj, args);
    case Id_constructor:
      // constructor builds a new proxy through jsConstructor with the call's scope.
      return jsConstructor(scope, args);
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }
}
