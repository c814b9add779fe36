/*
 * Compiles small versions of package shop into jars with writeJar, then starts StartingPoint in a
 * child JVM through run and checks its console output and the files it writes. The @BeforeAll step
 * builds both jars and runs the program once in the class-wide temporary directory, so most tests
 * only read the shared output and files from that run. Tests that need other inputs run the
 * program again in their own temporary directory.
 */
package com.velviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.spi.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program as a user does, in a temporary working directory, on two versions of a small
 * application: the second adds the class shop.Tax, called from shop.Item.
 */
class StartingPointTest {
    static final String MAIN = "package shop; public class Main { public static void main(String[] a) { new Cart().add(); } }";
    /**
     * The anonymous Runnable compiles to a nested class of Cart that also calls Item; the expected
     * names and edges below leave it out.
     */
    static final String CART = "package shop; public class Cart { void add() { new Item().price();"
            + " Runnable r = new Runnable() { public void run() { new Item(); } }; r.run(); } }";
    static final String ITEM_V1 = "package shop; public class Item { int price() { return 1; } }";
    /**
     * ITEM_V2 adds the edge Item -> Tax, which is the only call-graph change between the two
     * versions.
     */
    static final String ITEM_V2 = "package shop; public class Item { int price() { return Tax.rate(); } }";
    static final String TAX = "package shop; public class Tax { static int rate() { return 2; } }";

    @TempDir
    static Path dir;
    /**
     * Holds stdout and stderr of the shared run, merged by run.
     */
    static String output;

    @BeforeAll
    static void runOnTwoVersions() throws Exception {
        writeJar(dir.resolve("shop-v1.jar"), MAIN, CART, ITEM_V1);
        writeJar(dir.resolve("shop-v2.jar"), MAIN, CART, ITEM_V2, TAX);
        // The program writes Results.html under tmp/<last argument>; without this folder the run
        // reports an error, as reportsTheInputMistakesItChecks shows.
        Files.createDirectories(dir.resolve("tmp/demo"));
        // Arguments are the application key, a number, the jars in order, and the folder name used
        // under tmp.
        output = run(dir, "shop", "2", "shop-v1.jar", "shop-v2.jar", "demo");
    }

    @Test
    void writesTheCallGraphAndPathsOfEachJar(@TempDir Path other) throws Exception {
        Map<String, String> names = new HashMap<>();
        // Each callgraph.txt line is "id className", so the map turns ids back into class names.
        for (String line : Files.readAllLines(dir.resolve("shop-v1-callgraph.txt"))) {
            names.put(line.split(" ")[0], line.split(" ")[1]);
        }
        assertEquals(Set.of("shop.Main", "shop.Cart", "shop.Item"), new HashSet<>(names.values()));
        Set<String> edges = new HashSet<>();
        // Each callgraphNumbers.txt line is "fromId toId"; the edges are rebuilt as class-name
        // pairs.
        for (String line : Files.readAllLines(dir.resolve("shop-v1-callgraphNumbers.txt"))) {
            edges.add(names.get(line.split(" ")[0]) + " " + names.get(line.split(" ")[1]));
        }
        assertEquals(Set.of("shop.Main shop.Cart", "shop.Cart shop.Item"), edges);
        Map<String, String> ids = new HashMap<>();
        names.forEach((id, name) -> ids.put(name, id));
        // Written in List.toString form, the format that Graph uses for its paths.
        String twoHops = "[" + ids.get("shop.Main") + ", " + ids.get("shop.Cart") + ", " + ids.get("shop.Item") + "]";
        assertTrue(Files.readAllLines(dir.resolve("shop-v1-callgraphPaths.txt")).contains(twoHops));
        assertTrue(Files.exists(dir.resolve("shop-v1-callgraphPathsFiltered.txt")));
        // Expects the line for the pair Main, Item ending with ":2" in the counts file.
        assertTrue(Files.readAllLines(dir.resolve("shop-v1-callgraphPathCounts.txt"))
                .contains("[" + ids.get("shop.Main") + ", " + ids.get("shop.Item") + "]:2"));
        // Twelve ids: each Top -> Mid -> Low path ends at a Low that calls nothing, so no path of
        // three ids stays, even where a Low's id is the first digit of a Top's id.
        List<String> chains = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            chains.add("package shop; public class Top" + i + " { void a() { new Mid" + i + "(); } }");
            chains.add("package shop; public class Mid" + i + " { void a() { new Low" + i + "(); } }");
            chains.add("package shop; public class Low" + i + " { }");
        }
        writeJar(other.resolve("chains.jar"), chains.toArray(new String[0]));
        run(other, "shop", "1", "chains.jar", "demo");
        List<String> filtered = Files.readAllLines(other.resolve("chains-callgraphPathsFiltered.txt"));
        // A path without a comma has a single id, so only single-id paths may survive filtering.
        assertTrue(filtered.stream().noneMatch(path -> path.contains(",")), filtered.toString());
    }

    @Test
    void printsTheLevelMatricesAndWritesTheKpis() throws Exception {
        // Either order of the two rows is accepted, so the test does not depend on row order.
        assertTrue(output.contains("Started\n2 1 1\n1 1 2\nEnded") || output.contains("Started\n1 1 2\n2 1 1\nEnded"), output);
        assertTrue(output.contains("Final\n0.0 \n0.1111111111111111 \n0.4444444444444444 \nshop-v1.jar processed successfully."), output);
        assertTrue(output.contains("shop-v2.jar processed successfully."), output);
        List<String> kpis = Files.readAllLines(dir.resolve("kpisForAllVersions.txt"));
        assertEquals("shop-v1 3 4 6 1.33 1 2 ", kpis.get(1));
        assertEquals("shop-v2 4 5 10 1.25 1 3 ", kpis.get(2));
    }

    @Test
    void coloursTheEdgesAndNodesOfEachPair() throws Exception {
        List<String> same = Files.readAllLines(dir.resolve("shop-v1.txt"));
        // Within one version, shop-v1.txt colours its edges black.
        assertTrue(same.contains("\"shop.Main\" -> \"shop.Cart\" [color=black];"), same.toString());
        assertTrue(Files.readAllLines(dir.resolve("shop-v1.csv")).contains("\"shop.Cart\",\"shop.Item\""));
        List<String> diff = Files.readAllLines(dir.resolve("shop-v1shop-v2-diff.txt"));
        // In the v1-to-v2 diff a shared edge stays black, while the added edge and the added node
        // Tax are red and Item is gray.
        assertTrue(diff.contains("\"shop.Cart\" -> \"shop.Item\" [color=black];"), diff.toString());
        assertTrue(diff.contains("\"shop.Item\" -> \"shop.Tax\" [color=red];"), diff.toString());
        assertTrue(diff.contains("\"shop.Tax\" [color=red];") && diff.contains("\"shop.Item\" [color=gray];"), diff.toString());
        List<String> reverse = Files.readAllLines(dir.resolve("shop-v2shop-v1-diff.txt"));
        // Swapping the order of the pair colours the same edge green.
        assertTrue(reverse.contains("\"shop.Item\" -> \"shop.Tax\" [color=green];"), reverse.toString());
        assertTrue(Files.exists(dir.resolve("shop-v2shop-v1-diff.csv")));
    }

    @Test
    void printsTheDistanceMatrixAndWritesResultsHtml() throws Exception {
        String[] lines = output.split("\n");
        // The two lines after the last success message are the distance-matrix rows, shop-v2 first
        // and then shop-v1.
        int last = List.of(lines).indexOf("shop-v2.jar processed successfully.");
        String[] v2Row = lines[last + 1].trim().split(" ");
        String[] v1Row = lines[last + 2].trim().split(" ");
        // Diagonal entries are zero and the matrix is symmetric; the distance between the versions
        // must be positive.
        assertEquals("0.0000", v2Row[1]);
        assertEquals("0.0000", v1Row[0]);
        assertEquals(v2Row[0], v1Row[1]);
        assertTrue(Double.parseDouble(v1Row[1]) > 0, lines[last + 2]);
        String html = Files.readString(dir.resolve("tmp/demo/Results.html"));
        assertTrue(html.contains("<tr>\n<td>shop-v2</td>") && html.contains("<tr>\n<td>shop-v1</td>"), html);
        // Results.html must show that distance in a bold cell with this background colour.
        assertTrue(html.contains("<td style=\"font-weight:bold\" bgcolor=\"rgb(249,3,0)\">" + v1Row[1] + " </td>"), html);
    }

    @Test
    void reportsTheInputMistakesItChecks(@TempDir Path other) throws Exception {
        // A jar that does not exist produces both messages.
        String missingJar = run(other, "shop", "2", "nope.jar", "demo");
        assertTrue(missingJar.contains("Jar file nope.jar does not exist"), missingJar);
        assertTrue(missingJar.contains("Error while processing jar: nope.jar"), missingJar);
        Files.copy(dir.resolve("shop-v1.jar"), other.resolve("shop-v1.jar"));
        String missingFolder = run(other, "shop", "2", "shop-v1.jar", "demo");
        // The jar exists, but other has no tmp/demo folder, so writing Results.html fails.
        assertTrue(missingFolder.contains("Error while processing jar: ") && missingFolder.contains("Results.html"), missingFolder);
        // With no jar arguments the program prints nothing.
        assertEquals("", run(other, "shop", "2", "demo"));
    }

    @Test
    void writesTheComparisonFilesInTheWorkingDirectoryForJarsInAFolder(@TempDir Path other) throws Exception {
        Files.createDirectories(other.resolve("jars"));
        Files.createDirectories(other.resolve("tmp/demo"));
        Files.copy(dir.resolve("shop-v1.jar"), other.resolve("jars/shop-v1.jar"));
        Files.copy(dir.resolve("shop-v2.jar"), other.resolve("jars/shop-v2.jar"));
        String out = run(other, "shop", "2", "jars/shop-v1.jar", "jars/shop-v2.jar", "demo");
        // Per-jar files are written next to their jar, while pair diffs and Results.html are
        // written relative to the working directory.
        assertTrue(Files.exists(other.resolve("jars/shop-v1-callgraph.txt")), out);
        assertTrue(Files.exists(other.resolve("shop-v2shop-v1-diff.txt")), out);
        assertTrue(Files.exists(other.resolve("tmp/demo/Results.html")), out);
    }

    static String run(Path workingDirectory, String... args) throws Exception {
        // Uses the same java binary and test classpath, so the child JVM sees StartingPoint and
        // its libraries.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "com.velviria.StartingPoint"));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(workingDirectory.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    /** Compiles the given sources of package shop and packs their classes into a jar. */
    static void writeJar(Path jar, String... sources) throws Exception {
        // Each call compiles into a fresh folder, so classes from one jar do not leak into the
        // next.
        Path work = Files.createTempDirectory(dir, "src");
        List<String> javacArgs = new ArrayList<>(List.of("-d", work.toString()));
        for (String source : sources) {
            // Token 4 of "package shop; public class Name ..." is the class name, and javac needs
            // a public class in a file of that name.
            String name = source.split(" ")[4];
            Path file = work.resolve(name + ".java");
            Files.writeString(file, source);
            javacArgs.add(file.toString());
        }
        // Runs javac in-process, and asserts exit code 0 so a compile error fails the test.
        assertEquals(0, ToolProvider.findFirst("javac").get().run(System.out, System.err, javacArgs.toArray(new String[0])));
        // With -C the shop folder is added from inside work, so jar entries are shop/Name.class.
        assertEquals(0, ToolProvider.findFirst("jar").get().run(System.out, System.err,
                "cf", jar.toString(), "-C", work.toString(), "shop"));
    }
}
