/*
 * Static helpers for unpacking tar, tar.gz and zip archives into a folder, comparing dotted
 * version strings, and asking the phone about a camera and mounted external storage. The three
 * unpack entry points open the file and hand the stream to shared private steps. target checks
 * each entry's path, write copies one entry's bytes, and the tar reader walks 512-byte headers
 * with readFully, field, parseOctal, pad and skip. Each entry point logs an IOException and
 * returns false, closing its stream in every case. Files already written stay on disk.
 */
package com.bririrex.app.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bririrex.app.sdk.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Archives (tar, tar.gz, zip), versions and what the phone has.
 */
public class CommonUtil {
    private static final String TAG = "CommonUtil";
    private static final int TAR_BLOCK = 512;

    /** Apps of the VYou (BelteTix) brand. */
    public static boolean isVYouApp() {
        return GlobalConfig.isBeltetixCustom();
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean sdCardIsAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers: below,
     * equal to or above zero as a is older than, the same as or newer than b.
     */
    public static int versionCompare(String a, String b) {
        // A null version has no parts, so every part reads as 0 and null equals "0".
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // The shorter version is padded with "0", which makes "1.2" equal to "1.2.0".
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                // The numeric compare puts "1.10" after "1.9" (10 > 9), which a text compare would
                // not.
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // If either part is not a number, the two are compared as text, so "2a" against
                // "2b" is decided by character order.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static boolean zipFiles(List<File> files, File zipFile, String rootName) {
        return FileUtils.zipFiles(files, zipFile, rootName);
    }

    /**
     * Unpacks a tar, gzipped or not, into dir; with overwrite existing files are replaced. Whether
     * it worked.
     */
    public static boolean unTar(String tarPath, String dir, boolean overwrite) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(tarPath));
            // Marks the start so the two magic bytes can be read and then given back before the
            // real reader sees them.
            in.mark(2);
            // 0x1f 0x8b are the gzip magic bytes; a file shorter than that reads -1 and is treated
            // as a plain tar.
            boolean gzip = in.read() == 0x1f && in.read() == 0x8b;
            in.reset();
            if (gzip) {
                in = new GZIPInputStream(in);
            }
            // untar throws an IOException on a truncated archive or on an entry outside dir, and
            // that becomes false.
            untar(in, new File(dir), overwrite);
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "unTar " + tarPath, e);
            return false;
        } finally {
            IoUtils.closeSilently(in);
        }
    }

    /** Unpacks a gzipped tar into dir. Whether it worked. */
    public static boolean doUnTarGz(String tarGzPath, String dir, boolean overwrite) {
        InputStream in = null;
        try {
            in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(tarGzPath)));
            untar(in, new File(dir), overwrite);
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "doUnTarGz " + tarGzPath, e);
            return false;
        } finally {
            IoUtils.closeSilently(in);
        }
    }

    /** Unpacks a zip into dir. Whether it worked. */
    public static boolean unZip(String zipPath, String dir, boolean overwrite) {
        ZipInputStream in = null;
        try {
            File root = new File(dir);
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                // Every entry passes the path check before anything is written, so a name such as
                // ../x stops the whole unpack.
                File out = target(root, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    // A size of -1 tells write to copy until the zip stream reaches the end of
                    // this entry.
                    write(in, out, -1, overwrite);
                }
            }
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "unZip " + zipPath, e);
            return false;
        } finally {
            IoUtils.closeSilently(in);
        }
    }

    /**
     * Resolves an entry name under root and throws if its canonical path falls outside root. The
     * added separator stops a sibling from passing as inside: with root /data/out, the entry
     * ../out2/x gives /data/out2/x/, which does not start with /data/out/.
     */
    private static File target(File root, String name) throws IOException {
        File out = new File(root, name);
        String rootPath = root.getCanonicalPath() + File.separator;
        if (!(out.getCanonicalPath() + File.separator).startsWith(rootPath)) {
            throw new IOException("entry outside the target folder: " + name);
        }
        return out;
    }

    /**
     * Walks the tar one 512-byte header at a time. A block of zeros or the end of the stream stops
     * the walk. Regular files are written and folders are made, and any other entry type is
     * skipped by its size rounded up to whole blocks.
     */
    private static void untar(InputStream in, File root, boolean overwrite) throws IOException {
        byte[] header = new byte[TAR_BLOCK];
        root.mkdirs();
        while (readFully(in, header)) {
            if (isZeros(header)) {
                break;
            }
            // The name is bytes 0-99, and the ustar prefix in bytes 345-499 is joined in front of
            // it with '/'.
            String name = field(header, 0, 100);
            String prefix = field(header, 345, 155);
            if (!prefix.isEmpty()) {
                name = prefix + "/" + name;
            }
            // The size is octal text at bytes 124-135; for example "00000001750" is 1000 bytes.
            long size = parseOctal(header, 124, 12);
            char type = (char) header[156];
            // 'L' is the GNU long-name record. Its data is the real name of the entry whose header
            // follows, so that header's size and type replace these.
            if (type == 'L') {
                byte[] longName = new byte[(int) size];
                if (!readFully(in, longName)) {
                    throw new IOException("truncated tar");
                }
                // Skips the padding after the name data so that the next read lands on the
                // following header.
                skip(in, pad(size));
                if (!readFully(in, header)) {
                    throw new IOException("truncated tar");
                }
                name = new String(longName, StandardCharsets.UTF_8).replace("\0", "").trim();
                size = parseOctal(header, 124, 12);
                type = (char) header[156];
            }
            File out = target(root, name);
            if (type == '5') {
                out.mkdirs();
            } else if (type == '0' || type == 0) {
                write(in, out, size, overwrite);
                // write has consumed exactly size bytes, so only the padding to the block boundary
                // is left; continue stops the data from being skipped a second time.
                skip(in, pad(size));
                continue;
            }
            // Folders and other entry types have their data, if any, skipped whole.
            skip(in, size + pad(size));
        }
    }

    /**
     * Copies one entry from in to out. A size of 0 or more reads exactly that many bytes and fails
     * if the stream ends first; a negative size reads until the stream ends.
     */
    private static void write(InputStream in, File out, long size, boolean overwrite) throws IOException {
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // An existing file without overwrite is still read through, with no output, so the stream
        // stays positioned at the next entry.
        boolean skip = out.exists() && !overwrite;
        OutputStream os = skip ? null : new BufferedOutputStream(new FileOutputStream(out));
        try {
            byte[] buf = new byte[64 * 1024];
            long left = size;
            while (size < 0 || left > 0) {
                // Each read is capped at what is left, so a read never takes bytes from the next
                // tar block.
                int n = in.read(buf, 0, size < 0 ? buf.length : (int) Math.min(buf.length, left));
                if (n < 0) {
                    if (size < 0) {
                        break;
                    }
                    throw new IOException("truncated archive");
                }
                if (os != null) {
                    os.write(buf, 0, n);
                }
                left -= n;
            }
        } finally {
            IoUtils.closeSilently(os);
        }
    }

    /**
     * Gives the bytes needed to reach the next 512 boundary. Size 1000 leaves 1000 % 512 = 488, so
     * 24 bytes of padding; a multiple of 512 needs none.
     */
    private static long pad(long size) {
        long r = size % TAR_BLOCK;
        return r == 0 ? 0 : TAR_BLOCK - r;
    }

    /**
     * InputStream.skip may skip fewer bytes or none. When it skips none, one byte is read to tell
     * a stall from the end of the stream, and the end means a truncated tar.
     */
    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new IOException("truncated tar");
                }
                s = 1;
            }
            n -= s;
        }
    }

    /**
     * Fills b entirely, looping over short reads. It returns false only when the stream ends
     * before any byte, so a clean end between headers stops the walk; it throws when the stream
     * ends mid-block.
     */
    private static boolean readFully(InputStream in, byte[] b) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) {
                if (off == 0) {
                    return false;
                }
                throw new IOException("truncated tar");
            }
            off += n;
        }
        return true;
    }

    private static boolean isZeros(byte[] b) {
        for (byte x : b) {
            if (x != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a NUL-terminated text field of at most len bytes and trims the spaces tar uses to pad
     * names and octal numbers.
     */
    private static String field(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8).trim();
    }

    private static long parseOctal(byte[] b, int off, int len) {
        String s = field(b, off, len);
        // An empty field counts as 0.
        return s.isEmpty() ? 0 : Long.parseLong(s, 8);
    }
}
