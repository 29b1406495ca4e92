/*
 * Static helpers that load drawables by resource name or from the assets folder, build frame
 * animations from numbered images, read the app label and a manifest meta-data entry, check
 * whether a package is installed, open a store page and show one reusable toast.
 * changerStringtoAsIItoString and changerStringtoPackage apply the same letter mirror in opposite
 * directions, swapping '.' and 'K'. The one-argument isPackageInstalled chains
 * getMetaDataInManifest through changerStringtoPackage before asking PackageManager. The only
 * shared state is the static toast, which showToast cancels before showing the next message.
 */
package lorvevia.mediaplayer.applemusicios.adsfacebook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class ModUtils {

	/**
	 * Last toast shown by showToast, kept static so a new message cancels the one still on screen
	 * instead of queueing behind it.
	 */
	private static Toast myToast;

	/**
	 * Resolves the name to a drawable resource id in this package at run time, then loads it;
	 * getFrame1 builds each of its frames through this.
	 */
	public static Drawable getDrawableByName(Context context, String name) {
		return context.getResources().getDrawable(
				context.getResources().getIdentifier(name, "drawable",
						context.getPackageName()));
	}

	/**
	 * Looks the view id up by resource name at run time, as getDrawableByName does for drawables;
	 * 0 when this package has no id of that name.
	 */
	public static int findViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**
	 * The name is a path relative to the assets folder, for example "bg/a.png".
	 */
	public static Drawable getDrawableFromAssets(Context context, String name) {
		Log.e("test", " name = " + name);
		InputStream ims = null;
		try {
			ims = context.getAssets().open(name);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// load image as Drawable
		Drawable d = Drawable.createFromStream(ims, null);
		return d;
	}

	public static String getApplicationName(Context context) {
		// Concatenating with "" turns the CharSequence label into a String.
		return "" + context.getApplicationInfo().loadLabel(context.getPackageManager());
	}

	/**
	 * The path is strFolder, then the number with no padding, then ".png", so "frames/" and 3 give
	 * "frames/3.png"; unlike getFrame, a file that cannot be opened throws IOException to the
	 * caller.
	 */
	public static Drawable getListDrawableFromAssets(Context mcontext,
			String strFolder, int number) throws IOException {
		AssetManager assetManager = mcontext.getAssets();
		StringBuilder srt = new StringBuilder(strFolder);
		srt.append(number).append(".png");
		InputStream ims = assetManager.open(srt.toString());
		Drawable d = Drawable.createFromStream(ims, null);
		ims.close();
		return d;
	}

	/**
	 * Frame files use a two-digit counter starting at 1, so "anim/" and 3 load anim/01.png,
	 * anim/02.png and anim/03.png, each held 100 ms; a file that fails to open is logged and
	 * skipped, so the animation can end up with fewer frames than number.
	 */
	public static AnimationDrawable getFrame(Context mcontext,
			String pathFolder, int number) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		DecimalFormat formatter = new DecimalFormat("00");
		AssetManager assetManager = mcontext.getAssets();
		for (int i = 0; i < number; i++) {
			String aFormatted = formatter.format(i + 1);
			try {
				InputStream ims = assetManager.open((pathFolder + aFormatted + ".png")
						.toString());
				Drawable d = Drawable.createFromStream(ims, null);
				ims.close();
				animationDrawable.addFrame(d, 100);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return animationDrawable;
	}

	/**
	 * Uses the same numbering as getFrame but reads drawable resources named pathFolder plus the
	 * two-digit index, such as "spin01", and holds each frame 400 ms.
	 */
	public static AnimationDrawable getFrame1(Context mcontext,
			String pathFolder, int number) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		DecimalFormat formatter = new DecimalFormat("00");
		for (int i = 0; i < number; i++) {
			String aFormatted = formatter.format(i + 1);
			Drawable d = getDrawableByName(mcontext, pathFolder + aFormatted);
			animationDrawable.addFrame(d, 400);
		}
		return animationDrawable;
	}

	/**
	 * Maps each character: '.' becomes 'K', digits stay, and any other character c becomes 219 -
	 * c, which mirrors lowercase letters so 'a' becomes 'z'; for example "a.b1" becomes "zKy1".
	 */
	public static String changerStringtoAsIItoString(String str) {
		String strResult = "";
		int k = 0;
		char c;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			if (c == '.') {
				strResult += 'K';
			} else if (c >= '0' && c <= '9') {
				strResult = strResult + c;
			} else {
				k = 122 - c + 97;
				strResult = strResult + ((char) k);
			}
		}
		Log.d("stringpro1", "" + strResult);
		return strResult;
	}
	/**
	 * Inverse of changerStringtoAsIItoString: 'K' becomes '.', digits stay, and because the 219 -
	 * c mirror is its own inverse, "zKy1" returns to "a.b1".
	 */
	public static String changerStringtoPackage(String str) {
		String strResult = "";
		int k = 0;
		char c;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			if (c == 'K') {
				strResult += '.';
			} else if (c >= '0' && c <= '9') {
				strResult = strResult + c;
			} else {
				k = 122 - c + 97;
				strResult = strResult + ((char) k);
			}
		}
		Log.d("stringPRO2", ""+strResult);
		return strResult;
	}

	/**
	 * Reads the "ITP" meta-data value, turns it back into a package name and reports whether that
	 * package is installed; a NameNotFoundException is logged and becomes false.
	 */
	public static boolean isPackageInstalled(Context mcontext) {
		PackageManager pm = mcontext.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(changerStringtoPackage(getMetaDataInManifest(mcontext)),
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			installed = false;
		}
		return installed;
	}

	/**
	 * Same check, but the encoded name is passed in instead of being read from the manifest.
	 */
	public static boolean isPackageInstalled(Context mcontext, String pg) {
		PackageManager pm = mcontext.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(changerStringtoPackage(pg),
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			installed = false;
		}
		return installed;
	}

	/**
	 * Takes a plain package name and does no decoding.
	 */
	public static boolean isPackageInstalled1(Context mcontext, String pg) {
		PackageManager packageManager = mcontext.getPackageManager();
		boolean installed = false;
		try {
			packageManager.getPackageInfo(pg,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			installed = false;
		}
		return installed;
	}

	/**
	 * Returns the string stored under the meta-data key "ITP" in this app's application entry.
	 */
	public static String getMetaDataInManifest(Context mContext) {
		ApplicationInfo ai = null;
		try {
			ai = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String myApiKey = ai.metaData.getString("ITP");
		return myApiKey;
	}

	/**
	 * Tries the market: scheme first so an installed store app can handle it; if no activity
	 * accepts it, falls back to the web store page, and if that also fails shows a toast.
	 */
	public static void launchToMaketAppPro(Context mContext,
			String paketname) {
		Uri uri = Uri.parse("market://details?id=" + paketname);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			mContext.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			try {
				mContext.startActivity(new Intent(
						Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id="
								+ paketname)));
			} catch (Exception e1) {
				showToast(mContext, "unable to find market app");
			}
		}
	}

	public static Typeface setFontStyle(Context mContext) {
		Typeface font = Typeface.createFromAsset(mContext.getAssets(),
				"calibrib.ttf");
		return font;
	}

	/**
	 * Cancels any previous toast before creating and showing a new short one, so rapid calls
	 * replace each other rather than stack.
	 */
	public static void showToast(Context mContext, String text) {
		if (myToast != null) {
			myToast.cancel();
		} else {
			myToast = new Toast(mContext);
		}
		myToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		myToast.show();
	}

}
