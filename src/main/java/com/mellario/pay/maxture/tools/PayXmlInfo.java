/*
 * Reads the SkyPayInfo.xml asset once per process, decrypts each info element's name and value,
 * and stores the results in static fields and three arrays that the getters read. parseAppInfo
 * must run first; until then, or after a failed open, the getters return null. The arrays are
 * parallel: the nth paypoint, nth paycodeuni and nth cm_paypoint entries are paired by their order
 * in the XML. The lookups find a pay point by its cp# prefix and reuse that index.
 */
package com.mellario.pay.maxture.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.mellario.pay.HexCodec;
import com.mellario.pay.PayLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayXmlInfo {
	private static PayLogger logger = PayLogger.getLogger("[PayXmlInfo]");
	
	private static String skyAppId = null;   //appid
	private static String uniAppName = null; //统一appname
	private static String uniAppId  = null;  //统一appid
	private static String uniCpCode  = null;  //统一CpCode
	private static String uniCpId  = null;    //统一cpid
	private static String uniUserId  = null;  //统一CPUserId
	private static String uniChannelId  = null; //统一channel

	private static String[] payCodes=null;      //统一paycode
	private static String[] paypoints=null;     //各个短代paypoint数组
	private static String[] cmPaypoints=null;     //cm_paypoint数组
	
	public static boolean parsed = false;
	
	private static byte[] iv = {1,2,3,4,5,6,7,8};
	private static IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);  
	/**
	 * Created lazily and then reused; decrypt is only reached from the synchronized parseAppInfo,
	 * so calls on this cipher never overlap.
	 */
	private static Cipher cipher = null;  
	
	
	/**
	 * Hex-decodes the message, decrypts it with DES in CBC mode with PKCS5 padding and the fixed
	 * IV, and builds the string in the platform charset; malformed padding surfaces as
	 * BadPaddingException.
	 */
	private static String decrypt(String message, String key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] bytesrc;

		bytesrc = HexCodec.decode(message);

		// The first 8 of the key's bytes in the platform charset form the DES key.
		SecretKeySpec secretKey = new SecretKeySpec(new DESKeySpec(key.getBytes()).getKey(), "DES");

		if (cipher == null)
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
		
		byte[] retByte = cipher.doFinal(bytesrc);

		return new String(retByte);
	}
	

	
	/**
	 * Finds the first paypoint starting with cp#, then takes the cm_paypoint at the same index,
	 * which must carry the same prefix. It removes the cp# text and left-pads the result with
	 * zeros to three characters; for example paypoints[2] 5#Gold and cmPaypoints[2] 5#7 give 007.
	 * Returns null when nothing matches.
	 */
	public static String getCmPayPoint(String cp)
	{
		String cmp = null;
		
		if(paypoints == null || cmPaypoints == null)
		{
			return null;
		}
		int found = -1;
		for(int i = 0; i < paypoints.length; ++i)
		{
			// The # delimiter keeps cp 1 from matching an entry for cp 11.
			String key = cp + "#";
			if(paypoints[i] != null && paypoints[i].startsWith(key))
			{
				found = i;
				break;
			}
		}
		if(found >= 0 && cmPaypoints.length > found)
		{
			
			String key2 = cp + "#" ;
			if(cmPaypoints[found] != null && cmPaypoints[found].startsWith(key2))
			{
				cmp = cmPaypoints[found].replace(key2, "");
				while(cmp.length()<3)
				{
					cmp = "0" + cmp;
				}
			}
		}
		return cmp;
	}
	
	public static String getUniAppName()
	{
		return uniAppName;
	}
	public static String getUniAppId()
	{
		return uniAppId;
	}
	
	public static String getUniCpId()
	{
		return uniCpId;
	}
	
	public static String getSkyAppId()
	{
		return skyAppId;
	}
	
	
	public static String getUniChannelId()
	{
		return uniChannelId;
	}
	
	/**
	 * Returns the text after cp# in the first matching paypoint, for example Gold for cp 5 and
	 * entry 5#Gold.
	 */
	public static String getUniPropName(String cp)
	{
		String propName = null;
		
		if(paypoints ==null)
		{
			return null;
		}
		for(int i = 0; i < paypoints.length; ++i)
		{
			if(paypoints[i] != null && paypoints[i].startsWith(cp+"#"))
			{
				propName = paypoints[i].replace(cp+"#", "");
				break;
			}
		}
		return propName;
	}
	
	/**
	 * Uses the same index pairing as getCmPayPoint but returns the paycodeuni text after cp#
	 * without padding, and null when the entry at that index has another prefix.
	 */
	public static String getUniPayCode(String cp)
	{
		String payCode = null;
		
		if(paypoints == null || payCodes == null )
		{
			return null;
		}
		int found = -1;
		for(int i = 0; i < paypoints.length; ++i)
		{
			String key = cp + "#";
			if(paypoints[i] != null && paypoints[i].startsWith(key))
			{
				found = i;
				break;
			}
		}
		if(found >= 0 && payCodes.length > found)
		{
			
			String key = cp + "#" ;
			if(payCodes[found] != null && payCodes[found].startsWith(key))
			{
				payCode = payCodes[found].replace(key, "");
			}
		}
		return payCode;
	}

	


	/**
	 * Returns true only on the call that parses successfully; later calls and failures both return
	 * false.
	 */
	public static synchronized boolean parseAppInfo(Context context)
	{
			
		if(parsed)
		{
			
			return false;
		}
		// parsed is set before the file is opened, so a missing or malformed file is not retried
		// later in the process.
		parsed = true;



		// Each array holds 64 entries; a 65th entry of one kind throws inside the per-entry try
		// and is dropped.
		paypoints = new String[64];
		payCodes = new String[64];
		cmPaypoints = new String[64];
		
		AssetManager assetManager = context.getResources().getAssets();
		InputStream inputStream = null;
		XmlPullParser xpp;
		
		try{
			
			// Looks under skypayfile first and falls back to the asset root; if neither exists,
			// the outer catch returns false.
			try {
				inputStream = assetManager.open("skypayfile/" + "SkyPayInfo.xml");
			} catch (FileNotFoundException e) {	
				inputStream = assetManager.open("SkyPayInfo.xml");
			}
					
	    	xpp=Xml.newPullParser();
	    	xpp.setInput(inputStream, "UTF-8");
		}catch(Exception e)
		{
			return false;
		}
	    	
    	int eventCode=-1;
    	int index = 0;
    	int index2 = 0;
    	int index3 = 0;
    	try {
	    	while((eventCode = xpp.next())!=XmlPullParser.END_DOCUMENT)
			{
	    		if(eventCode == XmlPullParser.START_TAG)
	    		{
	    			String name=xpp.getName();
	    			if(name.equals("info"))
	    			{
	    				String skyname = xpp.getAttributeValue(null, "name") ;
	    				if(skyname != null)
	    				{
	    					// an entry that fails to decrypt is skipped
	    					try {
		    					// The decrypted name decides which field receives the decrypted
		    					// value, and unknown names are ignored.
		    					skyname = decrypt(skyname,"PLACEHOLDER_KEY");
			    				 if("appid".equals(skyname))
			    				 {
			    					skyAppId = xpp.getAttributeValue(null, "value");
									skyAppId = decrypt(skyAppId,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("appname".equals(skyname))
			    				 {
			    					uniAppName = xpp.getAttributeValue(null, "value");
									uniAppName = decrypt(uniAppName,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("paypoint".equals(skyname))
			    				 {
			    					String propName = xpp.getAttributeValue(null, "value");
			    					paypoints[index]=decrypt(propName,"PLACEHOLDER_KEY");
			    					// The index only advances after a successful decrypt, so a
			    					// skipped entry shifts the later entries of that kind relative
			    					// to the other arrays.
			    					index++;
			    				 }
			    				 else if("paycodeuni".equals(skyname))
			    				 {
			    					String payCode = xpp.getAttributeValue(null, "value");
			    					payCodes[index2]=decrypt(payCode,"PLACEHOLDER_KEY");
			    					index2++;
			    				 }
			    				 else if("appiduni".equals(skyname))
			    				 {
			    					String appidUni = xpp.getAttributeValue(null, "value");
									uniAppId = decrypt(appidUni,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("cpcodeuni".equals(skyname))
			    				 {
			    					String CpCodeUni = xpp.getAttributeValue(null, "value");
									uniCpCode = decrypt(CpCodeUni,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("cpiduni".equals(skyname))
			    				 {
			    					String CpIdUni = xpp.getAttributeValue(null, "value");
									uniCpId = decrypt(CpIdUni,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("useriduni".equals(skyname))
			    				 {
			    					String UserIdUni = xpp.getAttributeValue(null, "value");
									uniUserId = decrypt(UserIdUni,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("channeliduni".equals(skyname))
			    				 {
			    					String ChannelIdUni = xpp.getAttributeValue(null, "value");
									uniChannelId = decrypt(ChannelIdUni,"PLACEHOLDER_KEY");
			    				 }
			    				 else if("cm_paypoint".equals(skyname))
			    				 {
			    					 String cmPaypoint = xpp.getAttributeValue(null, "value");
			    					 cmPaypoints[index3]=decrypt(cmPaypoint,"PLACEHOLDER_KEY");
			    					 index3++;
			    				 }	    				 
	    					} catch(Exception e)
	    					{
	    					}
	    				}
	    	
	    			}
	    		}   
			}
    	} catch(XmlPullParserException | IOException e)
    	{
    		// A parse error partway through returns false but keeps the fields already filled.
    		return false;
    	}
		return true;
	}

}
