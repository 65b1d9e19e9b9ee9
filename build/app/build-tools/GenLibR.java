/*
 * Builds per-library R classes in two passes. First it indexes every line of the merged R.txt by
 * its type and name. Then it walks each exploded AAR directory, reads the package attribute from
 * its manifest and collects the type-and-name keys its R.txt declares, pooling AARs that share a
 * package. Finally each package gets an R.java whose nested classes hold only those keys, with the
 * kind and value taken from the merged line.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Writes an R class for each AAR package that holds only the symbols of that AAR's R.txt, with the final ids of the
 * merged R.txt. Args: merged R.txt, output source dir, dir of exploded AARs.
 */
public class GenLibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> finalIds = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            // A line such as "int id title 0x7f0a0012" splits into kind int, type id, name title
            // and value 0x7f0a0012. The limit of 4 keeps a styleable value like "{ 0x1, 0x2 }"
            // whole, and shorter lines are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) finalIds.put(p[1] + " " + p[2], line);
        }
        Path out = Paths.get(args[1]);
        Map<String, Set<String>> perPackage = new TreeMap<>();
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[2]))) {
            for (Path aar : aars) {
                Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.exists(rtxt) || !Files.exists(manifest) || Files.size(rtxt) == 0) continue;
                String m = new String(Files.readAllBytes(manifest), "UTF-8");
                int i = m.indexOf("package=\"");
                if (i < 0) continue;
                String pkg = m.substring(i + 9, m.indexOf('"', i + 9));
                // A LinkedHashSet drops keys repeated across AARs of one package and keeps R.txt
                // order for the fields.
                Set<String> keys = perPackage.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length == 4) keys.add(p[1] + " " + p[2]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : perPackage.entrySet()) {
            String pkg = e.getKey();
            Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
            // An R.java already at this path is left untouched, so that package gets no fields
            // written.
            if (Files.exists(file)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String line = finalIds.get(key);
                if (line == null) continue; // stale entry of the AAR
                String[] p = line.split(" ", 4);
                String type = p[1], name = p[2], value = p[3];
                StringBuilder sb = types.computeIfAbsent(type, k -> new StringBuilder());
                if (p[0].equals("int[]")) {
                    sb.append("    public static final int[] ").append(name).append(" = ").append(value).append(";\n");
                } else {
                    sb.append("    public static final int ").append(name).append(" = ").append(value).append(";\n");
                }
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            }
            src.append("}\n");
            Files.createDirectories(file.getParent());
            Files.write(file, src.toString().getBytes("UTF-8"));
        }
    }
}
