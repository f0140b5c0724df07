/*
 * Exposes the gridview module to Rhino JavaScript through one permanent property, GridView, and
 * two methods, createGridView and constructor. The first read of GridView resolves it into a
 * binding for GridViewProxy, which is then cached on the prototype instance found in the chain.
 * createGridView builds a new GridViewProxy through ProxyFactory, passing along the caller's
 * arguments. As with the view prototype, the first exact-class instance becomes a static singleton
 * that other instances chain to, and dispose() clears it.
 */
package com.zalvelia.gridview;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class GridviewModulePrototype extends KrollModulePrototype
{
  private static final String TAG = "GridviewModulePrototype";
  private static final String CLASS_TAG = "GridviewModule";
  private static final boolean DBG = TiConfig.LOGD;

  private static final int ISTART = 0;
  /**
   * Property id GridView is 1; method ids are constructor 1 and createGridView 2.
   */
  public static final int MAX_INSTANCE_ID = 1;
  public static final int MAX_PROTOTYPE_ID = 2;
  private static final int Id_createGridView = ISTART + 2;
  private static final int Id_GridView = ISTART + 1;
  private static final int Id_constructor = ISTART + 1;
  private static GridviewModulePrototype gridviewModulePrototype;
  /**
   * Cached GridView binding, filled on first read or by assigning a Proxy.
   */
  private Object API_GridView = null;

  public Scriptable getPrototype()
  {
    // The singleton chains to KrollModulePrototype, and other instances chain to the singleton.
    return this == gridviewModulePrototype ? KrollModulePrototype.getProxyPrototype() : gridviewModulePrototype;
  }

  protected Class<? extends Proxy> getParent()
  {
    return KrollModulePrototype.class;
  }

  protected KrollProxySupport createProxy(String path, Object[] args) {
    return KrollProxy.createProxy(GridviewModule.class, getRhinoObject(), args, path);
  }

  public static void dispose() {
    if (DBG) {
      Log.d(TAG, "dispose()");
    }
    gridviewModulePrototype = null;
  }

  public static GridviewModulePrototype getProxyPrototype() { return gridviewModulePrototype; }

  public GridviewModulePrototype()
  {
    if ((gridviewModulePrototype == null) && (getClass().equals(GridviewModulePrototype.class)))
    {
      gridviewModulePrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }

    // Set on every instance, including those that do not become the singleton.
    this.isModule = true;
  }

  protected int getMaxInstanceId() {
    return MAX_INSTANCE_ID;
  }

  protected int findInstanceIdInfo(String s) {
    int id = 0;
    String X = null;
    int s_length = s.length();
    // Only an 8-character name can match, and the equals test below confirms it is GridView.
    if (s_length == "GridView".length()) { X = "GridView"; id = Id_GridView; }
    if ((X != null) && (X != s) && (!X.equals(s))) id = 0;
    if (id != 0) id = instanceIdInfo(PERMANENT, id);
    return id;
  }

  protected String getInstanceIdName(int id) {
    switch (id) {
    case Id_GridView:
      return "GridView";
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected Object getInstanceIdValue(int id, Scriptable start) {
    GridviewModulePrototype proxy = this;
    // Walk up the prototype chain to find the owning prototype instance
    Scriptable scope = start; for (; (scope != null) && (!(scope instanceof GridviewModulePrototype)); 
      scope = scope.getPrototype());
    // Falls back to this instance when the chain holds no module prototype, so the cache read and
    // filled is that instance's.
    if ((scope instanceof GridviewModulePrototype)) proxy = (GridviewModulePrototype)scope;
    switch (id) {
    case Id_GridView:
      // The GridView binding is created lazily on first access
      if (proxy.API_GridView == null) proxy.API_GridView = KrollBindings.getProxyBinding(Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), "com.zalvelia.gridview.GridViewProxy", GridViewProxyPrototype.class);
      return proxy.API_GridView;
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  protected void setInstanceIdValue(int id, Scriptable start, Object value) {
    Scriptable originalScope = start;
    GridviewModulePrototype proxy = this;
    Scriptable scope = start; for (; (scope != null) && (!(scope instanceof GridviewModulePrototype)); 
      scope = scope.getPrototype());
    if ((scope instanceof GridviewModulePrototype)) proxy = (GridviewModulePrototype)scope;
    switch (id) {
    case Id_GridView:
      // A Proxy replaces the cached binding. Any other value is defined as an own GridView
      // property on the original start object, with attributes 0.
      if ((value instanceof Proxy)) proxy.API_GridView = value; else
        defineProperty(originalScope, "GridView", value, 0);
      return;
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }

  public String getClassName()
  {
    return "GridviewModule";
  }

  protected int getMaxPrototypeId()
  {
    return MAX_PROTOTYPE_ID;
  }

  protected int findPrototypeId(String s)
  {
    int id = 0;
    String X = null;
    // The length alone selects a candidate: 14 → createGridView, 11 → constructor. For example,
    // "getColumnCount" is also 14 long and is rejected by equals, giving 0.
    switch (s.length()) {
    case 14:
      X = "createGridView";
      id = Id_createGridView;
      break;
    case 11:
      X = "constructor";
      id = Id_constructor;
    }

    if ((X != null) && (X != s) && (!X.equals(s))) { id = 0;
    }return id; }

  protected void initPrototypeId(int id) {
    String s = null;
    int arity;
    switch (id) {
    case Id_createGridView:
      arity = 1; s = "createGridView"; break;
    case Id_constructor:
      arity = 0; s = "constructor"; break;
    default:
      super.initPrototypeId(id); return;
    }
    initPrototypeMethod("GridviewModule", id, s, arity);
  }

  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Calls tagged by a parent prototype are run by the parent.
    if (!f.hasTag("GridviewModule")) {
      return super.execIdCall(f, cx, scope, thisObj, args);
    }
    while ((thisObj != null) && (!(thisObj instanceof GridviewModulePrototype))) thisObj = thisObj.getPrototype();
    int id = f.methodId();
    switch (id) {
    case Id_createGridView:
      // Builds a GridViewProxy by its class name and passes the script arguments on.
      return ProxyFactory.createRhinoProxy(cx, scope, "com.zalvelia.gridview.GridViewProxy", args);

    case Id_constructor:
      return jsConstructor(scope, args);
    }
    throw new IllegalArgumentException(String.valueOf(id));
  }
}
