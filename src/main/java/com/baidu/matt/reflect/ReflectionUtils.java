package com.baidu.matt.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 依赖于 反射
 */
public class ReflectionUtils {
	/**
	 * String forms of the package and nested-class separator characters.
	 */
	public static final String DOT = String.valueOf('.');
	public static final String DOLLAR = String.valueOf('$');

	/**
	 * Maps each primitive type to its wrapper class; void maps to itself so the reverse map below
	 * can leave it out.
	 */
	private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();
	private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

	static {
		PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
		PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
		PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
		PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
		PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
		PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
		PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
		PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
		PRIMITIVE_TO_WRAPPER.put(void.class, void.class);

		WRAPPER_TO_PRIMITIVE = new HashMap<>();
		// Builds the reverse map, skipping the self-mapped void entry, so WRAPPER_TO_PRIMITIVE
		// holds only the eight wrapper classes.
		for (Class<?> cls : PRIMITIVE_TO_WRAPPER.keySet()) {
			Class<?> primitive = PRIMITIVE_TO_WRAPPER.get(cls);
			if (!cls.equals(primitive)) {
				WRAPPER_TO_PRIMITIVE.put(primitive, cls);
			}
		}
	}

	/**
	 * Primitive name to JVM descriptor, e.g. "int" to "I"; DESCRIPTOR_TO_PRIMITIVE holds the same
	 * pairs reversed.
	 */
	private static final Map<String, String> PRIMITIVE_DESCRIPTORS = new HashMap<>();

	private static final Map<String, String> DESCRIPTOR_TO_PRIMITIVE = new HashMap<>();

	/**
	 * Keyed by class name, member name and parameter description. A key mapped to null records a
	 * lookup that already failed, so a repeat call throws without searching.
	 */
	private static final HashMap<String, Field> FIELD_CACHE = new HashMap<>();
	private static final HashMap<String, Method> METHOD_CACHE = new HashMap<>();
	private static final HashMap<String, Constructor<?>> CONSTRUCTOR_CACHE = new HashMap<>();

	static {
		registerDescriptor("int", "I");
		registerDescriptor("boolean", "Z");
		registerDescriptor("float", "F");
		registerDescriptor("long", "J");
		registerDescriptor("short", "S");
		registerDescriptor("byte", "B");
		registerDescriptor("double", "D");
		registerDescriptor("char", "C");
	}

	/**
	 * Unchecked error thrown when a class named as a string cannot be loaded or a parameter type
	 * is invalid.
	 */
	public static class ReflectionError extends Error {
		public ReflectionError(Throwable throwable) {
			super(throwable);
		}

		public ReflectionError(String msg, Throwable throwable) {
			super(msg, throwable);
		}
	}

	public static class WrappedReflectionError extends Error {
		public WrappedReflectionError(Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * 安全反射field
	 */
	public static Object getFieldValueSafe(Object obj, String name) {
		// Any Throwable, such as NoSuchFieldError for a missing field or IllegalArgumentException
		// for bad input, is logged and becomes null, the same result as a field holding null.
		try {
			return getFieldValue(obj, name);
		} catch (Throwable e) {
			LogUtil.logError("getFiled", e);
		}
		return null;
	}

	/**
	 * 反射field
	 */
	public static Object getFieldValue(Object obj, String name) throws IllegalAccessException {
		if (obj == null || name == null || name.length() == 0) {
			throw new IllegalArgumentException();
		}

		// Looks up from the runtime class, so fields declared in superclasses below Object are
		// found too.
		Field field = findField(obj.getClass(), name);
		return field.get(obj);
	}

	/**
	 * 安全反射无参数的方法
	 */
	public static Object invokeNoArgMethodSafe(Object obj, String name) {
		// Failures are swallowed without logging, so a failure cannot be told apart from a method
		// that returned null.
		try {
			return invokeNoArgMethod(obj, name);
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * 无参数的方法调用
	 */
	public static Object invokeNoArgMethod(Object obj, String name) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		if (obj == null || name == null || name.length() == 0) {
			throw new IllegalArgumentException();
		}
		Class<?> clazz = obj.getClass();
		// Walks from the runtime class up the superclass chain, stopping before Object; only
		// methods with no parameters match.
		while (clazz != null && !clazz.equals(Object.class)) {
			try {
				Method method = clazz.getDeclaredMethod(name);
				method.setAccessible(true);
				return method.invoke(obj);
			} catch (NoSuchMethodException e) {
				// ignore and search next
				clazz = clazz.getSuperclass();
				// When the chain runs out, the NoSuchMethodException from the last class searched
				// is rethrown.
				if (clazz == null || clazz.equals(Object.class)) {
					throw e;
				}
			}
		}
		return "NoSuchMethodException";
	}

	/**
	 * Fills both maps together so names and descriptors stay paired.
	 */
	private static void registerDescriptor(String primitiveName, String primitiveDescriptor) {
		PRIMITIVE_DESCRIPTORS.put(primitiveName, primitiveDescriptor);
		DESCRIPTOR_TO_PRIMITIVE.put(primitiveDescriptor, primitiveName);
	}

	public static Class<?> loadClassWithLoader(ClassLoader loader, String name, boolean initialize) throws ClassNotFoundException {
		try {
			// Class.forName cannot load a primitive by name; loading the array class, e.g. "[I"
			// for "int", and taking its component type yields int.class.
			if (PRIMITIVE_DESCRIPTORS.containsKey(name)) {
				String descriptor = "[" + PRIMITIVE_DESCRIPTORS.get(name);
				return Class.forName(descriptor, initialize, loader).getComponentType();
			} else {
				return Class.forName(toJvmClassName(name), initialize, loader);
			}
		} catch (ClassNotFoundException e) {
			// Treats the last dot as a nested-class separator and retries, e.g. "a.b.Outer.Inner"
			// becomes "a.b.Outer$Inner". The retry recurses, so further dots from the right are
			// tried in turn; if all fail, this first exception is thrown.
			int lastDot = name.lastIndexOf('.');
			if (lastDot == -1) {
				throw e;
			}

			try {
				String innerClassName = name.substring(0, lastDot) + '$' + name.substring(lastDot + 1);
				return loadClassWithLoader(loader, innerClassName, initialize);
			} catch (ClassNotFoundException ignored) {
			}
			throw e;
		}
	}

	/**
	 * Loads the Class with the given name. A similar instruction might be Class.forName(name), however this
	 * method should work for classes of primitive types, e.g. "int", and supports class name arrays such as "int[]",
	 * "String[]", or "java.lang.String[]".
	 *
	 * @throws ClassNotFoundException when the requested class could not be found
	 */
	public static Class<?> loadClass(String name) throws ClassNotFoundException {
		return loadClassWithContext(name, true);
	}

	public static Class<?> loadClassWithContext(String name, boolean initialize) throws ClassNotFoundException {
		// Prefers the thread's context loader and falls back to the loader of this class when none
		// is set.
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (context == null) {
			context = ReflectionUtils.class.getClassLoader();
		}
		return loadClassWithLoader(context, name, initialize);
	}

	/**
	 * Turns source-style array names into the form Class.forName takes: "int[][]" becomes "[[I",
	 * "java.lang.String[]" becomes "[Ljava.lang.String;". Other names only lose their whitespace.
	 */
	private static String toJvmClassName(String name) {
		name = stripWhitespace(name);

		// stripWhitespace returns null unchanged, so null is caught here.
		if (name == null) {
			throw new NullPointerException("className must not be null.");
		}
		if (name.endsWith("[]")) {
			StringBuilder descriptor = new StringBuilder();
			while (name.endsWith("[]")) {
				name = name.substring(0, name.length() - 2);
				descriptor.append("[");
			}

			// Once every "[]" is removed, a primitive element takes its one-letter descriptor and
			// any other name the "L...;" form.
			String type = PRIMITIVE_DESCRIPTORS.get(name);
			if (type != null) {
				descriptor.append(type);
			} else {
				descriptor.append("L").append(name).append(";");
			}

			name = descriptor.toString();
		}
		return name;
	}

	/**
	 * Removes all whitespace characters from the given string.
	 *
	 * @return the string without whitespace, or the input itself when it is null or empty
	 */
	public static String stripWhitespace(String className) {
		if (!isNullOrEmpty(className)) {
			int sourceLength = className.length();
			char[] items = new char[sourceLength];
			int itemsLength = 0;
			for (int i = 0; i < sourceLength; i++) {
				if (!Character.isWhitespace(className.charAt(i))) {
					items[itemsLength++] = className.charAt(i);
				}
			}
			// A new string is built only when whitespace was removed; otherwise the input instance
			// is returned.
			if (itemsLength != sourceLength) {
				className = new String(items, 0, itemsLength);
			}
		}
		return className;
	}

	public static boolean isNullOrEmpty(CharSequence charSequence) {
		return charSequence == null || charSequence.length() == 0;
	}

	public static Class<?> loadClassOrThrow(String className, ClassLoader loader) {
		// A null loader means the system class loader. Classes are loaded without running their
		// initializers.
		ClassLoader loaderToUse = loader == null ? ClassLoader.getSystemClassLoader() : loader;
		try {
			return loadClassWithLoader(loaderToUse, className, false);
		} catch (ClassNotFoundException e) {
			throw new ReflectionError(e);
		}
	}

	/**
	 * Retrieves the {@link java.lang.reflect.Field} with the specified name in the specified class or
	 * superclass of specified class and marks it as accessible.
	 *
	 * @param clazz The class to look for the Field
	 * @param name  The name of the Field
	 * @return The found and now accessible Field
	 * @throws NoSuchFieldError when the requested field does not exist
	 */
	public static Field findField(Class<?> clazz, String name) {
		// Key is "className#fieldName" for the class asked about, not the class that declares the
		// field.
		String fullKey = new StringBuilder(clazz.getName()).append('#').append(name).toString();
		if (FIELD_CACHE.containsKey(fullKey)) {
			Field field = FIELD_CACHE.get(fullKey);
			if (field == null) {
				throw new NoSuchFieldError(fullKey);
			}
			return field;
		}
		try {
			Field field = findFieldInHierarchy(clazz, name);
			field.setAccessible(true);
			FIELD_CACHE.put(fullKey, field);
			return field;
		} catch (NoSuchFieldException e) {
			// Caches the failure so later calls throw without searching again.
			FIELD_CACHE.put(fullKey, null);
		}
		throw new NoSuchFieldError(fullKey);
	}

	/**
	 * Searches the class, then each superclass up to but not including Object; the exception from
	 * the first class is the one rethrown.
	 */
	private static Field findFieldInHierarchy(Class<?> clazz, String fieldName) throws NoSuchFieldException {
		try {
			return clazz.getDeclaredField(fieldName);
		} catch (NoSuchFieldException e) {
			// ignore and search next
			NoSuchFieldException ex = e;
			while (true) {
				clazz = clazz.getSuperclass();
				if (clazz == null || clazz.equals(Object.class)) {
					throw ex;
				}
				try {
					return clazz.getDeclaredField(fieldName);
				} catch (NoSuchFieldException ignored) {
				}
			}
		}
	}

	/**
	 * Retrieves the {@link java.lang.reflect.Method} with an unknown amount of arguments
	 * declared in the specified class.
	 *
	 * @param clazz          The class to look for the Method
	 * @param name           The name of the Method
	 * @param parameterTypes The type of the Method's parameters - each being a {@link java.lang.Class} or a
	 *                       String of a class name or primitive type
	 * @return The found and now accessible Method
	 * @throws ReflectionError for null or invalid parameter types (no Class and no String)
	 * @throws NoSuchMethodError when the requested method does not exist
	 * @see #findMethodExact(Class, String, Class...)
	 */
	public static Method findMethod(Class<?> clazz, String name, Object... parameterTypes) {
		Class<?>[] arrayParameterTypes = null;
		// Runs from the last entry so the array is sized once, on the first entry seen; an empty
		// list leaves it null and an empty Class array is passed on.
		for (int i = parameterTypes.length - 1; i >= 0; --i) {
			if (parameterTypes[i] == null) {
				throw new ReflectionError("parameter type must not be null", null);
			}
			if (arrayParameterTypes == null) {
				arrayParameterTypes = new Class[i + 1];
			}
			if (parameterTypes[i] instanceof Class) {
				arrayParameterTypes[i] = (Class<?>) parameterTypes[i];
			} else if (parameterTypes[i] instanceof String) {
				// String types load through the target class's loader, or the system loader when
				// that is null, without initialization.
				arrayParameterTypes[i] = loadClassOrThrow((String) parameterTypes[i], clazz.getClassLoader());
			} else {
				throw new ReflectionError("parameter type must either be specified as Class or String", null);
			}
		}
		return findMethodExact(clazz, name, arrayParameterTypes == null ? new Class[0] : arrayParameterTypes);
	}

	/**
	 * Retrieves the {@link java.lang.reflect.Method} with declared parameter types in the specified class
	 * and marks it as accessible.
	 *
	 * @param clazz          The class to look for the Method
	 * @param name           The name of the Method
	 * @param parameterTypes The type of the Method's parameters
	 * @return The found and now accessible Method
	 * @throws NoSuchMethodError when the requested method does not exist
	 */
	public static Method findMethodExact(Class<?> clazz, String name, Class<?>... parameterTypes) {
		// Key example: "com.x.Foo#bar(int,java.lang.String)#exact". Only methods declared on clazz
		// itself are found; superclasses are not searched.
		String fullMethodName = new StringBuilder(clazz.getName()).append('#').append(name)
				.append(describeParameterTypes(parameterTypes)).append("#exact").toString();
		if (METHOD_CACHE.containsKey(fullMethodName)) {
			Method method = METHOD_CACHE.get(fullMethodName);
			if (method == null) {
				throw new NoSuchMethodError(fullMethodName);
			}
			return method;
		}

		try {
			Method method = clazz.getDeclaredMethod(name, parameterTypes);
			method.setAccessible(true);
			METHOD_CACHE.put(fullMethodName, method);
			return method;

		} catch (NoSuchMethodException e) {}

		METHOD_CACHE.put(fullMethodName, null);
		throw new NoSuchMethodError(fullMethodName);
	}

	private static String describeParameterTypes(Class<?>... parameterTypes) {
		StringBuilder descriptor = new StringBuilder();
		descriptor.append("(");
		boolean firstParam = true;
		for (Class<?> parameterType : parameterTypes) {
			if (firstParam) {
				firstParam = false;
			} else {
				descriptor.append(",");
			}
			// only a loose description
			if (parameterType != null) {
				// getCanonicalName is null for local and anonymous classes, which then show as
				// "null" in the key.
				descriptor.append(parameterType.getCanonicalName());
			} else {
				descriptor.append("null");
			}
		}
		descriptor.append(")");
		return descriptor.toString();
	}

	/**
	 * Converts Class or String parameter types the same way as findMethod.
	 */
	public static Constructor<?> findConstructor(Class<?> clazz, Object... parameterTypes) {
		Class<?>[] arrayParameterTypes = null;
		for (int i = parameterTypes.length - 1; i >= 0; --i) {
			if (parameterTypes[i] == null) {
				throw new ReflectionError("parameter type must not be null", null);
			}
			if (arrayParameterTypes == null) {
				arrayParameterTypes = new Class[i + 1];
			}
			if (parameterTypes[i] instanceof Class) {
				arrayParameterTypes[i] = (Class<?>) parameterTypes[i];
			} else if (parameterTypes[i] instanceof String) {
				arrayParameterTypes[i] = loadClassOrThrow((String) parameterTypes[i], clazz.getClassLoader());
			} else {
				throw new ReflectionError("parameter type must either be specified as Class or String", null);
			}
		}
		return findConstructorExact(clazz, arrayParameterTypes == null ? new Class[0] : arrayParameterTypes);
	}

	public static Constructor<?> findConstructorExact(Class<?> clazz, Class<?>... parameterTypes) {
		// Key example: "com.x.Foo(int)#exact". Only constructors declared on clazz itself are
		// found.
		String fullConstructorName = new StringBuilder(clazz.getName()).append(describeParameterTypes(parameterTypes)).append("#exact").toString();
		if (CONSTRUCTOR_CACHE.containsKey(fullConstructorName)) {
			Constructor<?> constructor = CONSTRUCTOR_CACHE.get(fullConstructorName);
			if (constructor == null) {
				throw new NoSuchMethodError(fullConstructorName);
			}
			return constructor;
		}

		try {
			Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
			constructor.setAccessible(true);
			CONSTRUCTOR_CACHE.put(fullConstructorName, constructor);
			return constructor;

		} catch (NoSuchMethodException e) {}

		CONSTRUCTOR_CACHE.put(fullConstructorName, null);
		throw new NoSuchMethodError(fullConstructorName);
	}

	public static int getIntField(Object obj, String name) {
		try {
			// A null obj throws NullPointerException here; a missing field throws
			// NoSuchFieldError.
			Field field = findField(obj.getClass(), name);
			return field.getInt(obj);
		} catch (IllegalAccessException e) {
			LogUtil.logMessage(e.getMessage());
			throw new IllegalAccessError(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
}
