package us.syvitro.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.kopet.aresmp3.R;

/**
 * Common App utilities.
 */
@SuppressWarnings("HardcodedFileSeparator")
public final class AppUtils {
	public static float maxSize = 300;
	private double scratchDouble1;
	private String scratchString1;
	private double scratchDouble2;
	private double scratchDouble3;
	private double scratchDouble4;
	private String scratchString2;
	private int scratchInt1;
	private String scratchString3;
	private double scratchDouble5;
	private double scratchDouble6;
	private String scratchString4;
	private String scratchString5;
	private String scratchString6;

	/**
	 * On Lollipop and later this returns a ripple in the given colour, limited by a rectangular
	 * mask painted in that colour. Earlier versions get a state list that shows the solid colour
	 * while pressed, focused or activated, and is transparent otherwise.
	 */
	public static Drawable createSelectorDrawable(int color) {
		Drawable d;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList rippleColor = ColorStateList.valueOf(color);
			float radii[] = new float[8];
			Arrays.fill(radii, 3);
			RectShape r = new RectShape();
			ShapeDrawable mask = new ShapeDrawable(r);
			mask.getPaint().setColor(color);
			// The null content layer means nothing is drawn at rest. The ripple shows only on
			// touch and stays inside the mask.
			d = new RippleDrawable(rippleColor, null, mask);
		} else {
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
			states.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(color));
			states.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(color));
			// The empty state set matches every state, and StateListDrawable uses the first entry
			// that matches. This default must therefore stay last, or it would hide the coloured
			// states.
			states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
			d = states;
		}
		return d;
	}

	/**
	 * @return {@code true} if current android version is equal to or greater than Jelly Bean
	 */
	public static final boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * @return {@code true} if current android version is equal to or greater than Gingerbread
	 */
	public static final boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * @return {@code true} if current android version is equal to or greater than HoneyComb
	 */
	public static final boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * @return {@code true} if current android version is equal or greater than ICS
	 */
	public static final boolean isIceCreamSandwichOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * @return {@code true} if current android version is equal to or greater than Jelly Beans MR2
	 */
	public static final boolean isJellyBeanMr2OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/**
	 * @return {@code true} if current android OS version greater than or equal to Jellybean
	 * MR1(4.2)
	 */
	public static final boolean isJellyBeanMr1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/**
	 * @return {@code true} if current android version is equal to or greater than KitKat
	 */
	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Shows a dialog asking the user to pick the SD card in the document tree picker.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void requestSdCardAccess(final AppCompatActivity activity, String sdCardPath) {
		if (AppUtils.isLollipopOrLater()) {
			// This is always null here, so the picker is always started from the activity.
			final Fragment fragment = null;
			DialogHelper.Callback2 callback2 = new DialogHelper.Callback2() {
				private int pickerScratchInt1;
				private String pickerScratchString;
				private int pickerScratchInt2;
				private int pickerScratchInt3;
				private int pickerScratchInt4;
				private int pickerScratchInt5;
				private int pickerScratchInt6;
				private double pickerScratchDouble;

				{
					initScratchFields();
				}

				@Override
				public final void onDone() {
					Intent intent;
					try {
						intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						if (fragment != null) {
							fragment.startActivityForResult(intent, 100);
						} else {
							activity.startActivityForResult(intent, 100);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					initScratchFields();
				}

				public String initScratchFields() {
					pickerScratchInt1 = 87;
					pickerScratchString = "cJgIZFNpMeFp";
					pickerScratchInt2 = 20;
					pickerScratchInt3 = 44;
					pickerScratchInt4 = 96;
					pickerScratchInt5 = 49;
					pickerScratchInt6 = 38;
					pickerScratchDouble = 1.6472184286297693e-82;
					return "fw6kJRnBaJvXMV1484vS";
				}
			};
			// The dialog is skipped when the activity is finishing, since a window cannot be shown
			// for it then.
			if (!activity.isFinishing()) {
				com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
				builder.title(R.string.sdcard_title);
				// sdCardPath is formatted into the sdcard_content string.
				builder.content(activity.getString(R.string.sdcard_content, sdCardPath));
				builder.positiveText(R.string.confirm_upper_case);
				builder.negativeText(R.string.cancel);
				builder.onPositive(new CallbackAdapter(callback2));
				builder.onNegative(new PlainCallbackAdapter(callback2));
				DialogHelper.showDialog(activity, builder.build());
			}
		}
	}

	/**
	 * @param context The context of the current application
	 * @return {@code true} if the device connected is a tablet
	 */
	public static final boolean isTablet(Context context) {
		// LARGE and XLARGE size classes both count as tablets. The mask keeps only the size bits
		// of screenLayout and drops its other flags.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * @param context The context of the current application
	 * @return {@code true} if the device is in landscape orientation
	 */
	public static final boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * A null context gives false. A manual request ignores the only_on_wifi setting, which
	 * defaults to true. Otherwise only Wi-Fi counts while that setting is on. Connecting counts as
	 * usable as well as connected.
	 */
	public static final boolean isNetworkUsable(Context c, boolean isManual) {
		boolean usable = false;
		if (c != null) {
			boolean onlyOnWifi = !isManual && AppSettings.getInstance(c).getBoolean2
					("only_on_wifi", Boolean.valueOf(true));
			ConnectivityManager cm = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// When there is no active network, the result stays false.
			if (info != null) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					usable = info.isConnectedOrConnecting();
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (!onlyOnWifi) usable = info.isConnectedOrConnecting();
				} else if (!onlyOnWifi) usable = info.isConnectedOrConnecting();
			}
			Log.e("status", "state is" + usable);
		}
		return usable;
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String[] getExternalStorageRoots(Context context) {
		List<String> roots = new ArrayList<>();
		File[] files = context.getExternalFilesDirs("external");
		for (File file : files) {
			// Null entries are skipped; they stand for volumes that are not available. The primary
			// volume's directory is excluded, so only secondary volumes are returned.
			if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
				int index = file.getAbsolutePath().lastIndexOf("/Android/data");
				if (index < 0) {
					Log.w("AmazeFileUtils", "Unexpected external file dir: " + file
							.getAbsolutePath());
				} else {
					String path = file.getAbsolutePath().substring(0, index);
					try {
						File f = new File(path);
						// The root is canonicalised so that getStorageRootFor compares it with the
						// file's canonical path. If that fails, the path as cut is kept.
						path = f.getCanonicalPath();
					} catch (IOException ignored) {
					}
					roots.add(path);
				}
			}
		}
		// The result is never empty: a fixed path is used when no secondary volume is found.
		if (roots.isEmpty()) {
			roots.add("/storage/sdcard1");
		}
		return roots.toArray(new String[0]);
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getStorageRootFor(Context context, File file) {
		if (file != null) {
			String path;
			String[] roots = getExternalStorageRoots(context);
			try {
				for (String root : roots) {
					path = file.getCanonicalPath();
					if (path.startsWith(root)) {
						return root;
					}
				}
			} catch (IOException ignored) {
			}
		}
		return null;
	}

	/**
	 * Walks the document tree given by its uri down the path of the file relative to its
	 * storage root.
	 *
	 * @param path the path of the file for which access is required
	 * @param tree the uri string of the granted document tree
	 * @return the documentFile, or {@code null} if it cannot be found
	 */
	private static DocumentFile findDocumentFile(Context context, File path,
	                                                         String tree) {
		String storageRoot = getStorageRootFor(context, path);
		if (storageRoot != null) {
			String fullPath;
			try {
				fullPath = path.getCanonicalPath();
				if (fullPath.contains(storageRoot)) {
					// The +1 skips the separator after the root. For example, root /storage/X and
					// file /storage/X/Music/a.mp3 give Music/a.mp3.
					String pathToFind = fullPath.substring(storageRoot.length() + 1);
					if (tree != null) {
						DocumentFile document = DocumentFile.fromTreeUri
								(context, Uri.parse(tree));
						// The relative path is walked one segment per tree level.
						String[] subFolders = pathToFind.split("\\/");
						for (String split : subFolders) {
							DocumentFile[] files = document.listFiles();
							DocumentFile aDocument = null;
							for (DocumentFile file : files) {
								if (split.equals(file.getName())) {
									aDocument = file;
									break;
								}
							}
							// A segment that matches no entry from listFiles() ends the walk with null.
							if (aDocument == null) return null;
							document = aDocument;
						}
						return document;
					}
				}
			} catch (IOException ignored) {
			}
		}
		return null;
	}

	public static DocumentFile getDocumentFile(Context context, File file) {
		// When no tree URI is stored under external_sd_uri, findDocumentFile gets null and so
		// returns null.
		String treeUri = AppSettings.getInstance(context).getString2("external_sd_uri", null);
		return findDocumentFile(context, file, treeUri);
	}

	/**
	 * Copy a document file to a modifiable File
	 *
	 * @return if copying code processed properly
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static boolean copyDocumentToFile(Context context, DocumentFile srcDoc,
	                                         File destFile) throws IOException {
		// destFile must already exist and be readable and writable, for example a file from
		// createTempFile. Otherwise this returns false. Any exception during the copy also gives
		// false.
		if (context != null && srcDoc != null && destFile != null && srcDoc.isFile()
				&& srcDoc.canRead() && destFile.canRead() && destFile.canWrite()) {
			OutputStream output = null;
			InputStream input = null;
			try {
				// Opening this stream truncates destFile before the source is opened.
				output = new FileOutputStream(destFile);
				input = context.getContentResolver().openInputStream(srcDoc.getUri());
				if (input == null) {
					return false;
				}
				copyStream(input, output);
				return true;
			} catch (Throwable ignored) {
			} finally {
				// Both streams are closed here, on the early return as well.
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return false;
	}

	public static File createTempFile(Context context, String extension) {
		if (context != null && extension != null) {
			File directory = context.getCacheDir();
			if (directory != null && directory.canWrite()) {
				// The name is fixed, so extension mp3 always gives tempMusicFile.mp3. A later call
				// with the same extension replaces the earlier file.
				File tempFile = new File(directory.getAbsolutePath()
						+ File.separator + "tempMusicFile" + "." + extension);
				// Because of short-circuiting, delete runs only when a previous file exists. If
				// that delete fails, the result is null.
				if (!tempFile.exists() || tempFile.delete()) {
					try {
						if (tempFile.createNewFile()) {
							return tempFile;
						}
					} catch (Throwable ignored) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Copy the sourceFile to the desired document file
	 *
	 * @param context    The context of the application
	 * @param sourceFile The source file to copy from. MUST be a modifiable file
	 * @param destDoc    The destination document which MUST be writable
	 * @return if copying code processed properly
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static boolean copyFileToDocument(Context context, File sourceFile,
	                                         DocumentFile destDoc) {
		if (context != null && sourceFile != null && destDoc != null
				&& sourceFile.canRead() && sourceFile.canWrite()
				&& destDoc.isFile() && destDoc.canRead()) {
			InputStream input;
			OutputStream output = null;
			try {
				// A null parent throws inside the try, and the method then returns false.
				DocumentFile parent = destDoc.getParentFile();
				// && binds tighter than ||, so this reads !parent.isDirectory() || (destDoc.exists() &&
				// !destDoc.canWrite()).
				if (!parent.isDirectory() || destDoc.exists() && !destDoc.canWrite()) {
					return false;
				}
				// Output goes to destDoc itself; "wt" truncates it, as "w" may not on every provider.
				output = context.getContentResolver().openOutputStream(destDoc.getUri(), "wt");
				input = new FileInputStream(sourceFile);
				copyStream(input, output);
				// sourceFile is deleted only after the copy loop ends. A failure while closing or
				// deleting it still returns true.
				try {
					input.close();
					sourceFile.delete();
				} catch (Throwable ignored) {
				}
				return true;
			} catch (Throwable ignored) {
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (Throwable ignored) {
					}
				}
			}
		}
		return false;
	}

	/**
	 * Copies in 8 KB chunks. A read or write error is printed and rethrown as an unchecked
	 * exception, which ends the copy.
	 */
	private static void copyStream(InputStream input, OutputStream output) {
		int bytesRead;
		byte[] buffer = new byte[8192];
		while (true) {
			try {
				bytesRead = input.read(buffer, 0, buffer.length);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			if (bytesRead == -1) break;
			try {
				output.write(buffer, 0, bytesRead);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the platform has no status_bar_height dimen, and then the
		// height is 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Null or non-numeric input gives 1000. For example, "250" gives 250, while "abc" or null
	 * gives 1000.
	 */
	public static int parseIntOrDefault(String s) {
		int res;
		try {
			res = Integer.parseInt(s);
			Log.e("dur", String.valueOf(res));
		} catch (NumberFormatException e) {
			res = 1000;
		}
		return res;
	}

	/**
	 * Null, non-numeric or out-of-range input returns fallback unchanged.
	 */
	public static int parseIntOrFallback(String s, int fallback) {
		int res;
		try {
			res = Integer.parseInt(s);
			Log.e("dur", String.valueOf(res));
			fallback = res;
		} catch (NumberFormatException ignored) {
		}
		return fallback;
	}

	/**
	 * Null or unparsable input gives 0, which cannot be told apart from a parsed "0".
	 */
	public static long parseLongOrZero(String toParse) {
		long result;
		try {
			result = Long.parseLong(toParse);
			Log.e("dur", String.valueOf(result));
		} catch (NumberFormatException e) {
			result = 0;
		}
		return result;
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Any exception from sendBroadcast is printed and dropped, including the one a null context
	 * causes.
	 */
	public static void sendBroadcastSafely(Context context, Intent intent) {
		try {
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	public String initScratchValues() {
		scratchDouble2 = -2.4607485472268914e-269;
		scratchDouble6 = 1.9263192998834376E208;
		scratchString6 = "Sx693cMIhUkX";
		scratchString2 = "PaHGvo33LkER";
		scratchString4 = "vLkG2XYmQ5cs";
		scratchDouble3 = 4.403517342700937E107;
		scratchString3 = "nDbf9YNGeBKC";
		scratchDouble1 = 1.1532860069019424E159;
		scratchString1 = "iwWUoiJpcQ42";
		scratchInt1 = 68;
		scratchString5 = "uYjRouNdHljh";
		scratchDouble4 = 5.122274160385132e-09;
		scratchDouble5 = -311296.0;
		double firstDelta = scratchDouble1 - scratchDouble3;
		double secondDelta = scratchDouble3 - scratchDouble5;
		return "tdKtqn4rFhtHzzLSvDHl";
	}
}
