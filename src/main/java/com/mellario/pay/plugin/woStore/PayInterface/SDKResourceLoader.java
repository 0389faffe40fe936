/*
 * Lazily created singleton that builds a separate Resources object over a given APK file, so code
 * can open that APK's assets. init must run before getPluginAssetManager or readFileFromAssets,
 * since both use the resources field that init sets. If creation fails, that field stays null.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;


/**
 * 读取资源文件。从插件中读取的。
 * 
 */
public class SDKResourceLoader {

	/**
	 * Uses reflection to create an AssetManager and point it at apkPath through its addAssetPath
	 * method. It then wraps that manager in a Resources object that takes the host context's
	 * display metrics and configuration, so lookups follow the host's screen and locale. Any
	 * failure is printed and null is returned.
	 */
	@SuppressWarnings("rawtypes")
	private static Resources createResources(final Context context,
			String apkPath) {

		Resources mResources = null;
		Class assetManagerClazz = null;
		Object assetManager = null;
		try {
			// construct an AssetManager instance;

			assetManagerClazz = Class.forName("android.content.res.AssetManager");
			assetManager = assetManagerClazz.newInstance();
			final Method addAssetPath = assetManagerClazz.getDeclaredMethod(
					"addAssetPath", new Class[] { String.class });

			// just call addAssetPath with apkPath
			addAssetPath.invoke(assetManager, new Object[] { apkPath });
			// construct a Resources instance;

			final Resources superRes = context.getResources();

			// The constructor is looked up by the runtime classes of the host's metrics and
			// configuration objects.
			Constructor constructor = Resources.class.getConstructor(new Class[] { assetManagerClazz,
					superRes.getDisplayMetrics().getClass(),
					superRes.getConfiguration().getClass() });

			// call the constructor with assetManager,
			// super Resources.getMetrics, super Resources.getConfiguration
			mResources = (Resources) constructor.newInstance(new Object[] {
					assetManager, superRes.getDisplayMetrics(),
					superRes.getConfiguration() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mResources;
	}

	private Context context = null;
	private static SDKResourceLoader instance = null;
	private Resources resources = null;
	private static final String TAG = SDKResourceLoader.class.getSimpleName();

	private SDKResourceLoader() {

	}

	public static SDKResourceLoader getInstance() {
		if (null == instance) {
			instance = new SDKResourceLoader();
		}

		return instance;
	}

	// 取到插件 apk 的 assets 目录的访问对象
	public AssetManager getPluginAssetManager() {
		// Gives direct access to the APK's assets, for code that needs more than single-file
		// reads.
		return resources.getAssets();
	}

	public void init(Context context, final String apkPath) {
		this.context = context;
		PLog.i(TAG, "apkPath 1554= " + apkPath);
		resources = createResources(this.context, apkPath);
		PLog.i(TAG, "mResources = " + resources);

	}

	// 读取插件 apk 中 assets 目录下的文件
	public InputStream readFileFromAssets(String fileName) {
		PLog.i(TAG, "---readFileFromAssets---");
		InputStream stream = null;
		try {
			PLog.i(TAG, "---1---");

			// On an IOException, such as a missing file, the error is printed and null is
			// returned. The caller must close any stream it gets back.
			stream = resources.getAssets().open(fileName);
		} catch (IOException e) {
			PLog.i(TAG, "---2---");

			e.printStackTrace();
			PLog.i(TAG, "---3---");
		}
		return stream;
	}
}
