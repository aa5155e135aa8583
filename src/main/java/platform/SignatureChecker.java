package platform;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Reads the signing certificate of the installed app, as an SHA-1 fingerprint in the form
 * "B4:6C:...", to compare with the expected one. actualSignature is null when it cannot be read.
 */
public class SignatureChecker {

	public String expectedSignature;
	public String actualSignature;

	@SuppressWarnings("deprecation")
	public SignatureChecker(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				actualSignature = fingerprint(info.signatures[0]);
			}
		} catch (Exception e) {
			actualSignature = null;
		}
	}

	private static String fingerprint(Signature signature) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			if (i > 0) {
				sb.append(':');
			}
			sb.append(String.format("%02X", digest[i] & 0xff));
		}
		return sb.toString();
	}
}
