/*
 * Supplies the device OAID from HMS through the IOAID interface. The constructor looks up the HMS
 * OpenDevice and AdvertisingIdClient classes by reflection and leaves each field null if loading
 * fails; supported and the reflective fetch read those fields. doGet answers from the cached OAID
 * when one exists. Otherwise it binds the OPENIDS service in an installed HMS package, and it
 * falls back to calling the SDK classes by reflection when no package or service is found. Results
 * go to the getter's onOAIDGetComplete or onOAIDGetError, and throwables pass through
 * ErrorReporter.rethrowIfFatal before being swallowed or reported.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.lang.reflect.Method;

public final class HuaweiOaidProvider2 implements IOAID {
	public final Class openDeviceClass;
	public final Class adIdClientClass;
	public final Class adInfoClass;
	public final Context context;

	public HuaweiOaidProvider2(Context context) {
		this.context = context;
		Class openDevice;
		// OpenDevice and the AdvertisingIdClient pair are loaded independently, so one can be
		// available without the other; if either AdvertisingIdClient class fails to load, both of
		// those fields stay null.
		try {
			openDevice = loadClass("com.huawei.hms.opendevice.OpenDevice");
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			openDevice = null;
		}
		openDeviceClass = openDevice;
		Class adIdClient;
		Class clazz;
		try {
			adIdClient = loadClass("com.huawei.hms.ads.identifier.AdvertisingIdClient");
			clazz = loadClass("com.huawei.hms.ads.identifier.AdvertisingIdClient$Info");
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			adIdClient = null;
			clazz = null;
		}
		adIdClientClass = adIdClient;
		adInfoClass = clazz;
	}

	@Override
	public final boolean supported() {
		Context ctx = context;
		if (ctx == null) return false;
		// Checks run from cheapest to most costly: a cached OAID first, then the SDK's static
		// availability methods, then whether any package in HttpClient.HMS_PACKAGES is installed.
		if (!TextUtils.isEmpty(com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(ctx))) return true;
		if (invokeBooleanMethod(openDeviceClass, "isOaidAvailable")
				|| invokeBooleanMethod(adIdClientClass, "isAdvertisingIdAvailable")) return true;
		try {
			PackageManager pm = ctx.getPackageManager();
			String[] packages = HttpClient.HMS_PACKAGES;
			if (pm != null) {
				for (String pkg : packages) {
					try {
						// getPackageInfo throws for a package that is not installed, so each
						// failure simply moves on to the next name.
						if (pm.getPackageInfo(pkg, 0) != null) return true;
					} catch (Throwable ignore) {
						ErrorReporter.rethrowIfFatal(ignore);
					}
				}
			}
			return false;
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			return false;
		}
	}

	@Override
	public final void doGet(IGetter getter) {
		Context ctx = context;
		if (ctx == null || getter == null) return;
		String cached = com.garrilix.fingerprint.oaid.OAIDHelper.getCachedOAID(ctx);
		if (!TextUtils.isEmpty(cached)) {
			getter.onOAIDGetComplete(cached);
			return;
		}
		// Find which HMS package is installed on this device, if any.
		String target = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			if (pm != null) {
				String[] packages = HttpClient.HMS_PACKAGES;
				for (String pkg : packages) {
					try {
						// The first installed package in HMS_PACKAGES order is chosen.
						if (pm.getPackageInfo(pkg, 0) != null) {
							target = pkg;
							break;
						}
					} catch (Throwable ignore) {
						ErrorReporter.rethrowIfFatal(ignore);
					}
				}
			}
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
		}
		// Also try to resolve the HMS OAID service as a fallback hint.
		if (target == null) {
			try {
				Intent svc = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
				ResolveInfo ri = ctx.getPackageManager()
						.resolveService(svc, 0);
				if (ri != null && ri.serviceInfo != null) {
					target = ri.serviceInfo.packageName;
				}
			} catch (Throwable ignore) {
				ErrorReporter.rethrowIfFatal(ignore);
			}
		}
		if (target == null) {
			// No HMS package found — fall back to reflection on the HMS SDK classes.
			fallbackToReflectionThread(getter);
			return;
		}
		// Setting the package ties the service intent to the chosen target.
		Intent binding = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
		binding.setPackage(target);
		OnceOaidGetter once = new OnceOaidGetter(this, getter, 1);
		CallbackAdapter pet = new CallbackAdapter(this, 17);
		OaidServiceConnection.bind(ctx, binding, once, pet);
	}

	public final void fallbackToReflectionThread(IGetter getter) {
		// Off the main thread the reflective lookup runs inline; on the main thread it runs on a
		// new daemon thread instead.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			fetchOaidReflectively(getter);
			return;
		}
		try {
			Thread thread = new Thread(new OaidRunnable(this, getter, 1),
					"JL-OAID-Huawei-Reflection");
			thread.setDaemon(true);
			thread.start();
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			// A throwable that is not an Exception is wrapped in OAIDException, so the getter
			// always receives an Exception.
			Exception ex = t instanceof Exception
					? (Exception) t
					: new OAIDException(t);
			getter.onOAIDGetError(ex);
		}
	}

	public final Class loadClass(String className) throws ClassNotFoundException {
		Context ctx = context;
		ClassLoader loader = ctx != null ? ctx.getClassLoader() : null;
		if (loader == null) loader = HuaweiOaidProvider2.class.getClassLoader();
		// Passing false loads the class without running its static initializers; the context's
		// class loader is preferred, with this class's loader as the fallback.
		return Class.forName(className, false, loader);
	}

	/**
	 * Calls a static method that takes a Context; only a Boolean TRUE result counts, and a null
	 * class, a missing method or a thrown error all yield false.
	 */
	public final boolean invokeBooleanMethod(Class clazz, String methodName) {
		if (clazz == null) return false;
		try {
			Method method = clazz.getMethod(methodName, Context.class);
			Object result = method.invoke(null, context);
			return Boolean.TRUE.equals(result);
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			return false;
		}
	}

	public final void fetchOaidReflectively(IGetter getter) {
		Context ctx = context;
		String oaid = null;

		// The OpenDevice client is tried first; a result that is not a string, or is empty, falls
		// through to AdvertisingIdClient.
		if (openDeviceClass != null) {
			try {
				Method getClientMethod = openDeviceClass.getMethod("getOpenDeviceClient", Context.class);
				Object client = getClientMethod.invoke(null, ctx);
				if (client != null) {
					Method getOaidMethod = client.getClass().getMethod("getOAID");
					Object result = getOaidMethod.invoke(client);
					if (result instanceof String) {
						oaid = (String) result;
					}
				}
			} catch (Throwable t) {
				ErrorReporter.rethrowIfFatal(t);
			}
		}
		if (!TextUtils.isEmpty(oaid)) {
			getter.onOAIDGetComplete(oaid);
			return;
		}

		if (adIdClientClass != null && adInfoClass != null) {
			try {
				Method getAdvertisingIdInfoMethod = adIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
				Object info = getAdvertisingIdInfoMethod.invoke(null, ctx);
				if (info != null) {
					Method isLimitAdTrackingEnabledMethod = adInfoClass.getMethod("isLimitAdTrackingEnabled");
					Object limitResult = isLimitAdTrackingEnabledMethod.invoke(info);
					// With limit ad tracking on, an error is reported instead of the id.
					if (Boolean.TRUE.equals(limitResult)) {
						getter.onOAIDGetError(new OAIDException("User has disabled advertising identifier"));
						return;
					}
					Method getIdMethod = adInfoClass.getMethod("getId");
					Object idResult = getIdMethod.invoke(info);
					if (idResult instanceof String) {
						oaid = (String) idResult;
					}
				} else {
					getter.onOAIDGetError(new OAIDException("HMS SDK returned no info"));
					return;
				}
			} catch (Throwable t) {
				ErrorReporter.rethrowIfFatal(t);
				getter.onOAIDGetError(new OAIDException(t));
				return;
			}
			if (TextUtils.isEmpty(oaid)) {
				getter.onOAIDGetError(new OAIDException("HMS SDK returned an empty OAID"));
				return;
			}
			getter.onOAIDGetComplete(oaid);
			return;
		}

		// Reached only when the OpenDevice lookup gave no OAID and the AdvertisingIdClient classes
		// did not both load.
		try {
			getter.onOAIDGetError(new OAIDException("HMS SDK not available"));
		} catch (Throwable t) {
			ErrorReporter.rethrowIfFatal(t);
			getter.onOAIDGetError(new OAIDException(t));
		}
	}
}
