// Stand-in for ARouter (com.alibaba:arouter-api): finds @Route/@Interceptor classes on the class path (not the real library).
package com.alibaba.android.arouter.launcher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Both annotations have CLASS retention, so they are not visible through reflection. This reads
 * them from the class files: it walks a class-path root (a directory or a jar), keeps the files
 * whose bytes mention one of the two annotation descriptors, and reads the annotation values from
 * the class file's annotation attributes.
 */
final class RouteScanner {

    static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    static final String INTERCEPTOR_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Interceptor;";

    private static final byte[] ROUTE_BYTES = ROUTE_DESC.getBytes(StandardCharsets.UTF_8);
    private static final byte[] INTERCEPTOR_BYTES = INTERCEPTOR_DESC.getBytes(StandardCharsets.UTF_8);

    /** One annotated class: its binary name, the annotation descriptor and the annotation's values. */
    static final class Found {
        final String className;
        final String annotation;
        String path;
        int priority;

        Found(String className, String annotation) {
            this.className = className;
            this.annotation = annotation;
        }
    }

    private RouteScanner() {
    }

    static List<Found> scan(File root) throws IOException {
        List<Found> found = new ArrayList<>();
        if (root.isDirectory()) {
            scanDirectory(root, found);
        } else if (root.isFile()) {
            try (JarFile jar = new JarFile(root)) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            inspect(readAll(in), found);
                        }
                    }
                }
            }
        }
        return found;
    }

    private static void scanDirectory(File dir, List<Found> found) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scanDirectory(child, found);
            } else if (child.getName().endsWith(".class")) {
                inspect(Files.readAllBytes(child.toPath()), found);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void inspect(byte[] bytes, List<Found> found) throws IOException {
        if (!contains(bytes, ROUTE_BYTES) && !contains(bytes, INTERCEPTOR_BYTES)) {
            return;
        }
        readClassAnnotations(bytes, found);
    }

    static boolean contains(byte[] haystack, byte[] needle) {
        outer:
        for (int i = 0; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** Reads the class-level annotations of one class file (JVM spec 4.1, 4.4, 4.7.16). */
    private static void readClassAnnotations(byte[] bytes, List<Found> found) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        if (in.readInt() != 0xCAFEBABE) {
            return;
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        int[] classIndex = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    pool[i] = in.readUTF();
                    break;
                case 3:
                    pool[i] = in.readInt();
                    break;
                case 4:
                    in.readInt();
                    break;
                case 5:
                case 6:
                    in.readLong();
                    i++;
                    break;
                case 7:
                    classIndex[i] = in.readUnsignedShort();
                    break;
                case 8:
                case 16:
                case 19:
                case 20:
                    in.readUnsignedShort();
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 17:
                case 18:
                    in.readInt();
                    break;
                case 15:
                    in.readUnsignedByte();
                    in.readUnsignedShort();
                    break;
                default:
                    return;
            }
        }
        in.readUnsignedShort();
        int thisClass = in.readUnsignedShort();
        String className = ((String) pool[classIndex[thisClass]]).replace('/', '.');
        in.readUnsignedShort();
        int interfaces = in.readUnsignedShort();
        for (int i = 0; i < interfaces; i++) {
            in.readUnsignedShort();
        }
        for (int part = 0; part < 2; part++) {
            int members = in.readUnsignedShort();
            for (int m = 0; m < members; m++) {
                in.readUnsignedShort();
                in.readUnsignedShort();
                in.readUnsignedShort();
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = (String) pool[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int k = 0; k < annotations; k++) {
                    readAnnotation(in, pool, className, found);
                }
            } else {
                in.skipBytes(length);
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    private static void readAnnotation(DataInputStream in, Object[] pool, String className, List<Found> found)
            throws IOException {
        String type = (String) pool[in.readUnsignedShort()];
        Found entry = null;
        if (ROUTE_DESC.equals(type) || INTERCEPTOR_DESC.equals(type)) {
            entry = new Found(className, type);
            found.add(entry);
        }
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String name = (String) pool[in.readUnsignedShort()];
            Object value = readElementValue(in, pool);
            if (entry != null) {
                // Only path and priority are kept: ARouter's @Route also carries group, name and
                // extras, and @Interceptor carries a name, but this stub reads past those values
                // and drops them.
                if ("path".equals(name) && value instanceof String) {
                    entry.path = (String) value;
                } else if ("priority".equals(name) && value instanceof Integer) {
                    entry.priority = (Integer) value;
                }
            }
        }
    }

    /** Returns String and int constants; other kinds are read past and give null. */
    private static Object readElementValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's':
            case 'I':
                return pool[in.readUnsignedShort()];
            case 'B':
            case 'C':
            case 'D':
            case 'F':
            case 'J':
            case 'S':
            case 'Z':
            case 'c':
                in.readUnsignedShort();
                return null;
            case 'e':
                in.readUnsignedShort();
                in.readUnsignedShort();
                return null;
            case '@':
                readAnnotation(in, pool, null, new ArrayList<Found>());
                return null;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    readElementValue(in, pool);
                }
                return null;
            default:
                throw new IOException("bad annotation element tag " + tag);
        }
    }
}
