/*
 * Static helpers that read device and ROM traits. getSystemProperty asks the getprop command first
 * and falls back to build.prop, and the MIUI check builds on it. The MIUI-optimization and
 * HarmonyOS checks reflect into platform classes and answer a fixed default when reflection fails.
 * Other helpers save a storage path to preferences, narrow a Context to its application context,
 * classify reflected types and format log tags. No method keeps state between calls.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.mivato.oaid.OAIDLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Properties;

public abstract class DeviceUtils {
	public static final String[] HONOR_BRANDS = {"honor"};
	public static final String[] OPPO_ROM_PROPERTIES = {"ro.build.version.opporom", "ro.build.version.oplusrom.display"};

	public static void saveStoragePath(Context context, String path) {
		// The preferences file is named after the package and opened in private mode (0); commit()
		// writes synchronously, so the path is stored by the time the method returns.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString("KEY_SAVE_PATH", path);
		edit.commit();
	}

	//先通过getprop读取，读不到时再查build.prop
	public static String getSystemProperty(String propName) {
		String line;
		String property = "";
		// A null or empty name skips both lookups and returns the empty string.
		if (!TextUtils.isEmpty(propName)) {
			BufferedReader input = null;
			Process p = null;
			try {
				// Only the first output line is read; an empty or missing line sends the lookup on
				// to build.prop.
				p = Runtime.getRuntime().exec("getprop " + propName);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
				line = input.readLine();
			} catch (IOException ex) {
				// A failure to launch or read is treated like an empty answer, so the build.prop
				// fallback still runs.
				line = "";
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			} catch (Throwable th) {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e2) {
					}
				}
				if (p != null) {
					p.destroy();
				}
				// Any other throwable is rethrown only after the reader and process are released.
				throw th;
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e3) {
				}
			}
			if (p != null) {
				p.destroy();
			}
			// readLine gives null when the process printed nothing.
			if (line == null) {
				line = "";
			}
			if (!TextUtils.isEmpty(line)) {
				property = line;
			} else {
				Properties properties = new Properties();
				FileInputStream fis = null;
				try {
					// build.prop in the system root directory is parsed as a Java properties file;
					// a read failure leaves the result empty.
					fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
					properties.load(fis);
					property = properties.getProperty(propName, "");
				} catch (IOException e4) {
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e5) {
						}
					}
				}
				TextUtils.isEmpty(property);
			}
		}
		return property;
	}

	//将异常堆栈写入字符串
	public static void logStackTrace(Throwable t) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			sw.toString();
		} catch (Throwable t1) {
		}
	}

	//判断是否是miui系统
	public static boolean isMiui() {
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	//判断是否开启miui优化
	public static boolean isMiuiOptimizationOn() {
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			// When ro.miui.cts is "1", the flag below defaults to false if unset. Otherwise it
			// defaults to true, e.g. cts "0" with the flag unset reports optimization on.
			String s = String.valueOf(cls.getMethod("get", String.class, String.class).invoke(cls, "ro.miui.cts", ""));
			Object invoke = cls.getMethod("getBoolean", String.class, Boolean.TYPE).invoke(cls, "persist.sys.miui_optimization", !"1".equals(s));
			return Boolean.parseBoolean(String.valueOf(invoke));
		} catch (ClassNotFoundException e) {
			// Each reflection failure is treated as optimization on.
			return true;
		} catch (InvocationTargetException e2) {
			return true;
		} catch (NoSuchMethodException e3) {
			return true;
		} catch (IllegalAccessException e4) {
			return true;
		}
	}

	public static Context toApplicationContext(final Context context) {
		Context result = context;
		if (context != null) {
			// An Application is returned as is, and null passes through unchanged.
			if (context instanceof Application) {
				result = context;
			} else {
				try {
					Context applicationContext = context.getApplicationContext();
					result = context;
					if (applicationContext != null) {
						result = applicationContext;
					}
				} catch (Throwable th) {
					// If getApplicationContext throws, the error is logged and the original
					// context kept.
					OAIDLog.print(th);
					result = context;
				}
			}
		}
		return result;
	}

	//检查是不是鸿蒙系统
	public static boolean isHarmonyOs() {
		boolean isHarmony = true;
		// Returns false whenever PayUtils.Companion.isAndroid10OrLater() is false, before any
		// reflection.
		if (!PayUtils.Companion.isAndroid10OrLater()) {
			return false;
		}
		try {
			// Any reflection failure, including an absent class, counts as not Harmony; the brand
			// comparison ignores case.
			Class<?> cls = Class.forName("com.huawei.system.BuildEx");
			String osBrand = String.valueOf(cls.getMethod("getOsBrand").invoke(cls));
			if (!"Harmony".equalsIgnoreCase(osBrand)) {
				isHarmony = false;
			}
			return isHarmony;
		} catch (Throwable th) {
			return false;
		}
	}

	//判断是否是原始数据类型和包装类型
	public static boolean isPrimitiveOrWrapper(Class<?> clazz) {
		// Primitives (void.class included), String, the eight wrapper classes and Void count; a
		// null clazz throws NullPointerException.
		if (clazz.isPrimitive()) {
			return true;
		}
		if (clazz.equals(String.class)) {
			return true;
		}
		if (clazz.equals(Integer.class)) {
			return true;
		}
		if (clazz.equals(Long.class)) {
			return true;
		}
		if (clazz.equals(Double.class)) {
			return true;
		}
		if (clazz.equals(Float.class)) {
			return true;
		}
		if (clazz.equals(Boolean.class)) {
			return true;
		}
		if (clazz.equals(Short.class)) {
			return true;
		}
		if (clazz.equals(Character.class)) {
			return true;
		}
		if (clazz.equals(Byte.class)) {
			return true;
		}
		return clazz.equals(Void.class);
	}

	public static final void boxInteger(int i) {
		new Integer(i);
	}

	public static String formatLogTag(String tag, String msg) {
		// A null message becomes empty, so ("A", null) gives "[A][]", while a null tag prints as
		// "null".
		if (msg == null) {
			msg = "";
		}
		return String.format("[%s][%s]", tag, msg);
	}

	//日志打印标准化
	public static void logFormatted(String tag, String msg) {
		formatLogTag(tag, msg);
	}

	//反射获取具体类型
	public static Class<?> getRawClass(Type type) {
		// Parameterized types recurse to their raw class, e.g. List<String> gives List.class; type
		// variables, wildcards and generic arrays throw IllegalArgumentException.
		if (type instanceof Class<?>) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) type;
			return getRawClass(pType.getRawType());
		}
		throw new IllegalArgumentException("TODO");
	}
}
