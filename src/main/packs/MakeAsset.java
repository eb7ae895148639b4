import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Makes src/main/assets/toeic_reading.png, the bundled question packs that StartActivity imports
 * on first start: a zip of src/main/packs/test-toeic_reading-1.txt, -2.txt and -3.txt (flat entry
 * names), encrypted with DES/ECB/PKCS5Padding under the key ParentActivity.deskey, the inverse of
 * MyFunc.decrypt. Run from the project root: java src/main/packs/MakeAsset.java
 */
public class MakeAsset {

	/**
	 * Must equal ParentActivity.deskey, or the app cannot decrypt the asset.
	 */
	static final String KEY = "mellatro_toeic";
	static final String[] PACKS = { "test-toeic_reading-1.txt", "test-toeic_reading-2.txt", "test-toeic_reading-3.txt" };

	public static void main(String[] args) throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(zipped);
		// Entry names are bare file names, with no folder, so the importer finds them at the zip
		// root.
		for (String name : PACKS) {
			ZipEntry entry = new ZipEntry(name);
			entry.setTime(0L); // same bytes on every run
			zos.putNextEntry(entry);
			zos.write(Files.readAllBytes(Paths.get("src/main/packs", name)));
			zos.closeEntry();
		}
		// The zip must be closed before its bytes are taken, so its central directory is written.
		zos.close();

		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		// Creates the assets folder if it is missing.
		Files.createDirectories(Paths.get("src/main/assets"));
		OutputStream out = new FileOutputStream("src/main/assets/toeic_reading.png");
		// PKCS5 padding rounds up to whole 8-byte blocks: a 100-byte zip becomes 104 bytes.
		out.write(cipher.doFinal(zipped.toByteArray()));
		out.close();
		System.out.println("wrote src/main/assets/toeic_reading.png from " + PACKS.length + " packs");
	}
}
