/*
 * Stand-in for the Titanium SDK (a host program that no registry serves), written from its callers
 * in this project: only the members they use.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Converts values between script and Java: a whole number becomes an Integer, an array an
 * Object[], an object a KrollDict, a proxy object its KrollProxy; a function stays a callable
 * Rhino Function.
 */
public class TypeConverter
{
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		} else if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		} else if (value instanceof NativeArray) {
			return jsArrayToJavaObjectArray((Scriptable) value, scope);
		} else if (value instanceof Function) {
			return value;
		} else if (value instanceof ScriptableObject) {
			KrollDict dict = new KrollDict();
			for (Object id : ((ScriptableObject) value).getIds()) {
				dict.put(id.toString(), jsObjectToJavaObject(ScriptableObject.getProperty((Scriptable) value, id.toString()), scope));
			}
			return dict;
		} else if (value instanceof CharSequence) {
			return value.toString();
		} else if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			return number == (int) number ? (Object) Integer.valueOf((int) number) : (Object) Double.valueOf(number);
		}
		return value;
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return (value == null || value instanceof Undefined) ? null : Context.toString(value);
	}

	public static Object[] jsArrayToJavaObjectArray(Scriptable array, Scriptable scope)
	{
		if (array == null) {
			return null;
		}
		Object[] result = new Object[(int) ((NativeArray) array).getLength()];
		for (int i = 0; i < result.length; i++) {
			result[i] = jsObjectToJavaObject(ScriptableObject.getProperty(array, i), scope);
		}
		return result;
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		if (value instanceof Object[]) {
			return javaObjectArrayToJsArray((Object[]) value, scope);
		} else if (value instanceof Map) {
			Scriptable object = Context.getCurrentContext().newObject(ScriptableObject.getTopLevelScope(scope));
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(entry.getKey().toString(), object, javaObjectToJsObject(entry.getValue(), scope));
			}
			return object;
		}
		return value;
	}

	public static Scriptable javaObjectArrayToJsArray(Object[] array, Scriptable scope)
	{
		if (array == null) {
			return null;
		}
		Object[] elements = new Object[array.length];
		for (int i = 0; i < array.length; i++) {
			elements[i] = javaObjectToJsObject(array[i], scope);
		}
		return Context.getCurrentContext().newArray(ScriptableObject.getTopLevelScope(scope), elements);
	}
}
