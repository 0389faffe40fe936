/*
 * Prepares and drives a payment plugin. initSDK copies a plugin file out of the host assets and
 * hands it to SDKResourceLoader. It then stages a native library and its data files into the app's
 * files directory and loads that library with System.load. The files come from the plugin's
 * bundled assets, or from the directory named by the "sdk_loadpath" preference once
 * checkExternalIr accepts it. After a successful load, a payment class is reached by reflection,
 * and both its init and pay calls receive the shared main-looper handler, whose handleMessage
 * forwards results to the listener stored by pay. Because initState, context and resourceLoader
 * are shared instance state, pay proceeds only after initSDK has set initState to 1.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One shared instance is created lazily by getInstances.
 */
public class Utils {
	static final String TAG = Utils.class.getSimpleName();
	Context context;
	private static Utils instance;
	/**
	 * -1 means not loaded and 1 means the native library loaded and the plugin init was posted;
	 * pay checks this value, and result code 100021 resets it.
	 */
	int initState = -1;
	/**
	 * Bound to the main looper, so handleMessage, the posted toasts and the reflective init run on
	 * the UI thread; it is passed to the plugin as its result channel.
	 */
	Handler handler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				 String res=msg.obj.toString();
				 String desc="",paycode="";
				 if(!res.equals("")){
					 // Result text is read as a description followed by a bracketed tag, e.g.
					 // "Paid[paycode=001]" gives desc "Paid" and paycode "001". The description
					 // ends at the first '[', and the code starts 9 characters (the length of
					 // "[paycode=") after the tag and runs to the first ']'. Text without these
					 // brackets throws, and the catch below drops the message.
					 desc=res.substring(0, res.indexOf("["));
					 paycode=res.substring(res.indexOf("[paycode=")+9, res.indexOf("]"));
				 }
				// result code 100021 triggers a fresh initialisation
				if(msg.arg1==100021 ){
					// Clearing initState first lets initSDK get past its already-initialised check
					// and rerun the whole load with the context stored from its last call.
					initState = -1;
					initSDK(context,0);	
				}else{
					payResultListener.PayResult(paycode,msg.arg1, desc);				
				}
			} catch (Exception e) {
				
			}
		}
	};

	/**
	 * Initialised in initSDK; copyAssetToFile and findLocalExtendName read assets through it, so
	 * they only work after that call.
	 */
	SDKResourceLoader resourceLoader = null;
	public interface UnipayPayResultListener{
		void PayResult(String code, int ret, String msg);
	}
	/**
	 * Static, so each pay call replaces it for the handler and for later payments.
	 */
	static UnipayPayResultListener payResultListener;

	/**
	 * Returns 1 on success and -1 on any failure; a missing asset shows up as a null stream and is
	 * turned into an exception so it takes the same -1 path.
	 */
	private int copyAssetToFile(String assetname, String targetfilename) {
		PLog.i(TAG, "copyFileFromPluginAssets, srcName = " + assetname + ", dstPath=" + targetfilename);
		FileOutputStream out = null;
		InputStream in = null;
		int ret = 0;
		try {
			in = resourceLoader.readFileFromAssets(assetname);
			if(in == null) {
				PLog.e(TAG, "Load file " + assetname + " fail");
				throw new Exception("Load file " + assetname + " fail!");
			}

			File targetfile = new File(targetfilename);

			if(targetfile.exists()) {
				targetfile.delete();
			}
			targetfile.createNewFile();
			out = new FileOutputStream(targetfile);

			byte[] bytes = new byte[1024];
			int c;

			while ((c = in.read(bytes)) > 0) {
				out.write(bytes, 0, c);
			}

			out.close();
			in.close();
			ret = 1;
		} catch (Exception e) {
			ret = -1;
			e.printStackTrace();
			try {
				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}

			} catch (IOException e1) {
				e1.printStackTrace();

			}
		}
		return ret;
	}
	static enum SafeType {
		SELF_SAFE, IRD_SAFE
	};

	/**
	 * Only the exact stored string "1" selects SELF_SAFE; a missing key (default "0") or any other
	 * value gives IRD_SAFE.
	 */
	private static SafeType getSafeType(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("unicomsdk", Context.MODE_PRIVATE);
		String s_type = sp.getString("selectsdk", "0");

		SafeType t = SafeType.IRD_SAFE;
		if ("1".equals(s_type)) {
			t = SafeType.SELF_SAFE;
		} else {
			t = SafeType.IRD_SAFE;
		}
		return t;
	}
	private static String getSdkLoadInfo(Context ctx, String key) {
		SharedPreferences sp=ctx.getSharedPreferences("sdk_load_info", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Null or empty input yields "" rather than a bare separator; "/data/files" becomes
	 * "/data/files/", and a path already ending in the separator is returned unchanged.
	 */
	private static String withTrailingSeparator(String path) {
		String trailedPath = "";
		if(path != null && !"".equals(path)) {
			if(path.endsWith(File.separator)) {
				trailedPath = path;
			} else {
				trailedPath = path + File.separator;
			}
		}
		return trailedPath;
	}

	/**
	 * commit writes synchronously, so copyAndLoadIrd can read the value straight back.
	 */
	private static void saveSdkLoadInfo(Context ctx, String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences("sdk_load_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}


	/**
	 * Returns 1 when System.load succeeds and 0 when an asset copy fails or loading throws. It
	 * returns -1000 when the external directory is rejected or its copy fails; in that case the
	 * load path and the selectsdk choice are cleared first.
	 */
	private int copyAndLoadIrd() {
		int ret = 0;

		try {
			boolean result = true;
			String targetDir = context.getFilesDir().getAbsolutePath();
			targetDir = withTrailingSeparator(targetDir);

			String sPath = getSdkLoadInfo(context, "sdk_loadpath");
			// With no external directory, earlier staged files are wiped and the plugin assets are
			// copied. ABI-specific assets carry a suffix that is dropped in the target name: on
			// arm64, libcuextend_x.dat.v8a becomes libcuextend_x.so.
			if ("".equals(sPath)) {
				removeOldFiles();
				String libcuextendname = findLocalExtendName();
				PLog.i(TAG, "getLocalExtendDatFilename = " + libcuextendname);

				if (copyAssetToFile(libcuextendname + ".dat"
						+ getAbiSuffix(), targetDir + libcuextendname
						+ ".so") == 1) {
				} else {

					PLog.e(TAG, "copy libcuextend_xxxxx.dat failed, bye");
					return 0;
				}

				if (copyAssetToFile("dynamic.dat" + getAbiSuffix(),
						targetDir + "dynamic.dat") == 1) {
				} else {

					PLog.e(TAG, "copy dynamic.dat failed, bye");
					return 0;
				}
				if (copyAssetToFile("v.dat" + getAbiSuffix(),
						targetDir + "v.dat") == 1) {
				} else {

					PLog.e(TAG, "copy v.dat failed, bye");
					return 0;
				}
				// These two assets have no ABI variant and keep their names.
				String[] fileNames = new String[] { "classes.jar", "custom.dat" };
				for (String filename : fileNames) {
					if (copyAssetToFile(filename, targetDir + filename) == 1) {
					} else {
						PLog.e(TAG, String.format("copy (%s) failed, bye",
								filename));
						return 0;
					}
				}
			} else {
				PLog.e(TAG, "getSpInfomation is not null!");
				int check = checkExternalIr(sPath);
				if (check != 1) {
					check = -1;
				} else {
					// Old files are removed only after checkExternalIr passes, so a rejected
					// directory leaves previously staged files in place.
					removeOldFiles();
					check = copyExternalFiles(sPath, context.getFilesDir()
							.getAbsolutePath());
				}
				if (check != 1) {
					result = false;
				}
				if (!result) {
					// Clearing both preferences makes the extra round that initSDK granted for an
					// external path take the bundled-asset branch instead.
					saveSdkLoadInfo(context, "sdk_loadpath", "");

					ret = -1000;
					String spKey = "selectsdk";
					SharedPreferences sp=context.getSharedPreferences("unicomsdk", Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.remove(spKey);
					editor.commit();

					return ret;
				}
			}

			String sLoadPath = getSdkLoadInfo(context, "sdk_loadpath");
			// Records the source actually loaded ("" for bundled assets).
			saveSdkLoadInfo(context, "sdk_currentloadpath", sLoadPath);
			// The library is found by scanning the files directory, which also covers names
			// derived by copyExternalFiles. If nothing matches, soPath is just the directory,
			// System.load throws, and ret stays 0.
			String soPath = targetDir + findExtendSoName();
			PLog.i(TAG, "ird soPath: " + soPath);
			if (!TextUtils.isEmpty(soPath)) {
				try {
					System.load(soPath);
					ret = 1;
				} catch (Throwable t) {
					PLog.i(TAG, "load_exception: " + t);
				}
			}
			return ret;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns 1 only if srcDir is a listable directory holding a libcuextend_*.dat file with the
	 * current ABI suffix, plus every name in needs. Otherwise it returns -1 and logs the first
	 * missing item.
	 */
	private static int checkExternalIr(String srcDir) {
		try {
			PLog.i(TAG, "[checkExternalIr] path: " + srcDir);
			String exts = getAbiSuffix();
			final String[] needs = new String[] { "classes.jar", "custom.dat",
					"dynamic.dat" + exts, "v.dat" + exts };
			boolean foundLibEx = false;

			File files = new File(srcDir);
			if (files.isDirectory()) {
				String[] names = files.list();
				if (names != null) {
					// The suffix's dot is escaped, so on arm64 the pattern is
					// libcuextend_.*\.dat\.v8a and a file without that suffix does not match.
					Pattern libcuextendPattern = Pattern
							.compile("libcuextend_.*\\.dat" + getAbiRegexSuffix());
					Set<String> filenames = new HashSet<String>();

					for (String name : names) {

						if (libcuextendPattern.matcher(name).matches()) {
							foundLibEx = true;
						}
						filenames.add(name);
					}

					if (!foundLibEx) {
						PLog.i(TAG, String.format("MISSING libcuextend"));
						return -1;
					}

					for (String need : needs) {
						if (!filenames.contains(need)) {
							PLog.i(TAG, String.format("MISSING %s", need));
							return -1;
						}
					}

					return 1;
				}
			}
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Copies recognised files under the same target names the asset branch produces, skipping
	 * subdirectories and unknown names. Stops at the first copyFile result other than 1 and
	 * returns it; otherwise returns 1.
	 */
	private static int copyExternalFiles(String srcDir, String targetDir) {
		try {
			File files = new File(srcDir);
			String[] names = files.list();
			if (names == null) {
				return -1;
			}

			Pattern libcuextendPattern = Pattern.compile("(libcuextend_.*)\\.dat"
					+ getAbiRegexSuffix());

			Pattern vPattern = Pattern.compile("v\\.dat" + getAbiRegexSuffix());

			Pattern dynamicPattern = Pattern.compile("dynamic\\.dat"
					+ getAbiRegexSuffix());
			srcDir = withTrailingSeparator(srcDir);
			targetDir = withTrailingSeparator(targetDir);

			for (String filename : names) {
				String src = srcDir + filename;

				if (!new File(src).isFile()) {
					continue;
				}

				Matcher libcuextendMatcher = libcuextendPattern
						.matcher(filename);
				Matcher vMatcher = vPattern.matcher(filename);
				Matcher dynamicMatcher = dynamicPattern.matcher(filename);

				String dst = "";

				if (libcuextendMatcher.matches()) {
					dst = targetDir + libcuextendMatcher.group(1) + ".so";
				} else if (vMatcher.matches()) {
					dst = targetDir + "v.dat";
				} else if (dynamicMatcher.matches()) {
					dst = targetDir + "dynamic.dat";
				} else if (filename.equals("classes.jar")
						|| filename.equals("custom.dat")) {
					dst = targetDir + filename;
				} else {
					continue;
				}
				PLog.i(TAG, String.format("copying dst(%s)", dst));

				int ret = copyFile(src, dst);
				if (ret != 1)
					return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * Returns 1 on success, 0 if src is absent, -2 if src is not a regular file and -1 on an I/O
	 * error.
	 */
	private static int copyFile(String src, String dst) {
		PLog.i(TAG, String.format("copying (%s)->(%s)", src, dst));

		try {
			File s = new File(src);
			if (!s.exists()) {
				return 0;
			}

			if (!s.isFile()) {
				return -2;
			}

			File d = new File(dst);
			if (d.exists()) {
				d.delete();
			}

			d.createNewFile();

			FileInputStream fi = new FileInputStream(s);
			FileOutputStream fo = new FileOutputStream(d);

			byte[] buf = new byte[1024];
			int c;

			while ((c = fi.read(buf)) > 0) {
				fo.write(buf, 0, c);
			}

			fi.close();
			fo.close();

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Deletes previously staged files (any libcuextend_*.so plus the four fixed names) so a new
	 * copy is not mixed with leftovers; errors are ignored.
	 */
	private void removeOldFiles() {
		try {
			String[] names = context.getFilesDir().list();
			Pattern libcuextendPattern = Pattern.compile("libcuextend_.*\\.so");
			for (String filename : names) {
				Matcher libcuextendMatcher = libcuextendPattern
						.matcher(filename);

				if (libcuextendMatcher.matches()
						|| filename.equals("v.dat")
						|| filename.equals("custom.dat")
						|| filename.equals("dynamic.dat")
						|| filename.equals("classes.jar")) {

					String path = context.getFilesDir()
							.getAbsolutePath() + File.separator + filename;
					File file = new File(path);
					if (!file.exists())
						continue;

					PLog.i(TAG, "remove:" + path);
					if (!file.delete()) {
						continue;
					}
				}
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Strips the .dat and ABI suffix from the first matching asset, e.g. libcuextend_ab.dat.x86 on
	 * x86 gives libcuextend_ab; returns null if no asset matches.
	 */
	private String findLocalExtendName() {
		try {
			Pattern libcuextendPattern = Pattern.compile("(libcuextend_.*)\\.dat"
					+ getAbiRegexSuffix());
			String[] names = resourceLoader.getPluginAssetManager().list("");
			for (String filename : names) {
				Matcher libcuextendMatcher = libcuextendPattern
						.matcher(filename);
				if (libcuextendMatcher.matches()) {
					return libcuextendMatcher.group(1);
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * Escapes the suffix's leading dot for use in a pattern, so ".x86" becomes "\.x86".
	 */
	private static String getAbiRegexSuffix() {
		String cpuabiSuffix = getAbiSuffix();
		if (!TextUtils.isEmpty(cpuabiSuffix))
			return "\\" + cpuabiSuffix;
		return "";
	}

	/**
	 * Uses substring checks on Build.CPU_ABI: ".v8a" for arm64-v8a, ".x86" for both x86_64 and
	 * x86, and "" for every other ABI or a null value.
	 */
	private static String getAbiSuffix() {
		String abiname = Build.CPU_ABI;
		PLog.i(TAG, String.format("cpu_abi(%s)", abiname));

		if (abiname == null)
			return "";

		if (abiname.indexOf("arm64-v8a") >= 0) {
			return ".v8a";
		} else if (abiname.indexOf("armeabi-v7a") >= 0) {
			return "";
		} else if (abiname.indexOf("armeabi") >= 0) {
			return "";
		} else if (abiname.indexOf("mips64") >= 0) {
			return "";
		} else if (abiname.indexOf("mips") >= 0) {
			return "";
		} else if (abiname.indexOf("x86_64") >= 0) {
			return ".x86";
		} else if (abiname.indexOf("x86") >= 0) {
			return ".x86";
		}

		return "";
	}

	/**
	 * Returns the first libcuextend_*.so in listing order, or "" if there is none.
	 */
	private String findExtendSoName() {
		try {
			Pattern libcuextendPattern = Pattern.compile("libcuextend_.*\\.so");
			String[] names = context.getFilesDir().list();
			for (String filename : names) {
				Matcher libcuextendMatcher = libcuextendPattern
						.matcher(filename);
				if (libcuextendMatcher.matches()) {
					return filename;
				}
			}
		} catch (Exception ignored) {
		}
		return "";
	}
	public static Utils getInstances(){
		if(instance ==	null){
			instance=new Utils();
		}
		return instance;
	}
	/**
	 * Returns the first file in the skypayfile assets folder matching the pattern, or "" when none
	 * matches or listing fails.
	 */
	private String findWoShopPluginName(){
		try{
			Pattern p = Pattern.compile(".*WoShopSDK.*\\.pl");
			String[] names = context.getAssets().list("skypayfile");
			for(String filename : names){
				Matcher pm = p.matcher(filename);
				if(pm.matches()){
					return filename;
				}
			}
		}catch(Exception e){

		}
		return "";
	}

	/**
	 * Works synchronously on the caller's thread except for posted toasts and the reflective init.
	 * Returns early below API 9, and when initState is already 1.
	 */
	public void initSDK(final Context ctx,final int payCodeType){
		context = ctx;

		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
			handler.post(new Runnable() {  
				public void run() {  
					Toast.makeText(ctx, "系统版本过低，无法使用SDK", Toast.LENGTH_LONG)
					.show();		
				}
			});	
			return;
		}
		if(initState == 1){
			PLog.i(TAG, "SDK has inited");
			return;
		}

		//侧载
		String woShopSDKPluginRomName = findWoShopPluginName();// 插件的原始文件名称
		PLog.i(TAG, "woShopSDKPluginRomName=" + woShopSDKPluginRomName);
		final String skySoftPayPluginPath = context.getFilesDir() + File.separator + woShopSDKPluginRomName;// 插件存放在系统中的位置
		//获取插件,即从assets里将插件读取至文件系统中
		retrieveApkFromAssets(SKYPAY_PLUGIN_FILE_PATH_IN_ASSETS + File.separator + woShopSDKPluginRomName, skySoftPayPluginPath);

		resourceLoader = SDKResourceLoader.getInstance();
		resourceLoader.init(context, skySoftPayPluginPath);


		int ret = 0;
		int rc = 0;
		int rcmax = 1;

		// One attempt normally, and a second when an external path is configured, because a failed
		// external load clears it and the next round falls back to bundled assets.
		String sPath = getSdkLoadInfo(ctx, "sdk_loadpath");
		if (sPath != null && !"".equals(sPath)) {
			++rcmax;
		}
		// Ends on the first ret of 1; under SELF_SAFE ret stays 0, so each round only logs and the
		// failure toast follows.
		while (rc < rcmax && ret != 1) {
			try {
				PLog.i(TAG, String.format("rc(%d/%d), s(%s)", rc, rcmax,
						getSafeType(ctx)));
				if( getSafeType(ctx) == SafeType.SELF_SAFE)
				{
					PLog.e(TAG,"SafeType == SELF_SAFE");
				}
				else
				{

					ret = copyAndLoadIrd();
					PLog.i(TAG, "copyIrso result:" + ret);


					if (ret == 1){

						// Set before the post, so the posted init sees it and pay can proceed.
						initState = 1;
						PLog.i(TAG, "setCurrentSDKType:" + "0");
						SharedPreferences sp=context.getSharedPreferences("unicomsdk", Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						editor.putInt("currentsdk", 0);
						editor.commit();

						handler.post(new Runnable(){

							@Override
							public void run() {
								PLog.i(TAG, "call init:");

								try {
									if(initState == 1){

										if( getSafeType(ctx) == SafeType.SELF_SAFE)
										{
										}
										else
										{
											// The payment class is loaded through the class loader
											// returned by the provider's getSL, not through the
											// app's own loader.
											Class<?> customClass = Class
													.forName("com.wostore.pay.CustomContentProvider");
											Method customClassGetClassLoader = customClass
													.getDeclaredMethod("getSL",
															Context.class);
											ClassLoader unicomPayLoader = (ClassLoader) customClassGetClassLoader
													.invoke(customClass, ctx);
											PLog.i(TAG, "classloader:"
													+ unicomPayLoader);
											Class<?> unipayclass = unicomPayLoader
													.loadClass("com.unipay.unipay_sdk.UniPay");
											Method getinstance = unipayclass
													.getDeclaredMethod("getInstance");
											Object unipayobj = getinstance
													.invoke(unipayclass);
											Method init = unipayclass
													.getDeclaredMethod("init",
															new Class[] { Context.class,int.class,Handler.class });
											// Passing handler makes the plugin report its results
											// through handleMessage.
											init.invoke(unipayobj, new Object[] { 
												ctx,0,handler});
										}
									}else{
										payResultListener.PayResult("",2, "初始化失败");
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}});
					}}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rc++;
		}
		// Also shown when SELF_SAFE is selected, since no round sets ret to 1.
		if (ret != 1) {
			handler.post(new Runnable() {  
				public void run() {  
					Toast.makeText(context, "sdk初始化失败", Toast.LENGTH_LONG)
					.show();		
				}
			});
		}
	}


	/**
	 * Stores the listener first, so both plugin results and the not-initialised reply reach it.
	 * When initState is not 1 it reports code 2 at once; under SELF_SAFE nothing is called.
	 * Arguments go to the plugin's pay method unchanged and in this order, with handler last.
	 */
	public void pay(Context ctx, String appId, String cpCode,
			String cpId, String appName, String payCode,
			String propName, String price, String orderId,
			UnipayPayResultListener listener) {
		payResultListener = listener;
		try{
			if(initState == 1){

				if( getSafeType(ctx) == SafeType.SELF_SAFE)
				{
				}
				else
				{
					Class<?> customClass = Class.forName("com.wostore.pay.CustomContentProvider");
					Method customClassGetClassLoader = customClass.getDeclaredMethod("getSL", Context.class);
					ClassLoader unicomPayLoader = (ClassLoader) customClassGetClassLoader.invoke(customClass, ctx);
					Class<?> unipayclass = unicomPayLoader.loadClass("com.unipay.unipay_sdk.UniPay");
					Method getinstance = unipayclass.getDeclaredMethod("getInstance");
					Object unipayobj = getinstance.invoke(unipayclass);	
					Method pay = unipayclass.getDeclaredMethod("pay", new Class[]{ Context.class,String.class,String.class,String.class,String.class,
							String.class,String.class,String.class,String.class,Handler.class});
					pay.invoke(unipayobj, new Object[]{ctx,appId, cpCode, cpId, appName, payCode, 
						propName, price, orderId,handler});
				}
			}else{
				payResultListener.PayResult("",2, "SDK尚未初始化完成");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	private final static String SKYPAY_PLUGIN_FILE_PATH_IN_ASSETS = "skypayfile";
	/**
	 * Reads from the host app's own assets, not through resourceLoader. An existing file at path
	 * is truncated by FileOutputStream, and the method returns false on IOException.
	 */
	public boolean retrieveApkFromAssets(String fileName, String path) {
		boolean bRet = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			bRet =true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bRet;
	}
	
}
