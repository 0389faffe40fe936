/*
 * Copies the asset libmegjb121.so byte for byte into the app's files directory and reports its
 * path. A lazily made singleton keeps the Context given to unzipAllFiles; getFilePath and
 * getSoPath depend on it, so getSoPath returns null until unzipAllFiles has run.
 */
package com.mellario.pay.plugin.cmgame;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CmgameFileUtil {

	private static CmgameFileUtil instance = null;
	
    private Context context = null;
    private boolean unzipped = false;
    
    private CmgameFileUtil() {
    }
    
	/**
	 * Returns false for a null manager, an empty name or any exception during the copy; returns
	 * true when the file is copied or already present.
	 */
	private boolean unzipAssetFile(AssetManager assetManager, String paramFileName) {
		boolean succ = true;
		InputStream input = null;
		FileOutputStream out = null;
		
		if ((assetManager == null) || TextUtils.isEmpty(paramFileName)) {
			return false;
		}
		
		try {
			Log.i("[CmgameFileUtil]", "unzipAssetsFile : " + paramFileName);
			input = assetManager.open(paramFileName);
			String fp = getFilePath(paramFileName);
			File fout = new File(fp);
			// An existing non-empty file is kept as is and never refreshed from the asset.
			if (!fout.exists() || (fout.length() <= 0)) {
				out = new FileOutputStream(fout);
				byte[] buffer = new byte[16384];
				int len = 0;
				
				while ((len = input.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				Log.i("[CmgameFileUtil]", "unzipAssetsFile SUCC: " + paramFileName);
			} else {
				Log.i("[CmgameFileUtil]", "unzipAssetsFile already exist: " + paramFileName);
			}
		} catch (Exception e) {
			Log.w("tag", "unzipAssetsFile err: ", e);
			succ = false;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
				}
				// A copy that failed part way is removed, so a later run copies it again.
				if (!succ) {
					new File(getFilePath(paramFileName)).delete();
				}
			}
		}
		
		return succ;
		
	}
    
    private String getFilePath(String paramFile) {
		return context.getFilesDir() + File.separator + paramFile;
	}

	/**
	 * Created on first call and shared for the whole process.
	 */
	public static CmgameFileUtil getInstance() {
    	if (instance == null) {
    		instance = new CmgameFileUtil();
    	}
    	
    	return instance;
    }
	
	public String getSoPath() {
		String soPath = null;
		if (context != null) {
			soPath = getFilePath("libmegjb121.so");
		}
		return soPath;
	}
	
	public void unzipAllFiles(Context paramContext) {
		if (!unzipped) {
			Log.i("[CmgameFileUtil]", "unzipAllFiles start");
			context = paramContext;
			unzipAssetFile(context.getAssets(), "libmegjb121.so");
			// Set even when the copy failed, so later calls in this process do not retry.
			unzipped = true;
		}
	}
}
