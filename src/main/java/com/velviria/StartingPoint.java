/*
 * Builds a call graph for each jar named on the command line from the caller/callee pairs that
 * ClassVisitor reports. From each graph it derives path and distance tables, then compares the
 * jars as versions with a symmetric log-ratio score over a distance matrix per version. main
 * passes over the jars twice: the first pass only finds the largest matrix row and column across
 * all jars, so the second pass can give every version's matrix the same shape. The second pass
 * fills one VersionDetail per jar. Every pair of versions is then written as coloured edge lists,
 * scored, and reported on the console, in an HTML heat table and in a metrics file.
 */
package com.velviria;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.bcel.classfile.ClassParser;

/**
 * All working state lives in local variables of main; the class has no fields, and the two set
 * helpers are static and keep nothing between calls.
 */
public class StartingPoint {

    /**
     * Arguments must come in this order: application key, an integer, one or more jar paths, and
     * last a project name. With no arguments at all, reading args[args.length - 1] throws
     * ArrayIndexOutOfBoundsException. If fewer than three arguments remain once the project name
     * is removed, nothing is done. Outputs go beside each jar, into the working directory, and
     * under tmp/<projectName>.
     */
    public static void main(String[] args) {
        // One VersionDetail per jar, added in argument order, so index i always holds the version
        // numbered i + 1; the HTML row labels depend on this.
        List<VersionDetail> versionsList = new ArrayList<VersionDetail>();
        int twoArgumentsProcessed = 0;
        String applicationKey = "";
        int applicationCount = 0;
        // The project name is taken off the end first, so the shortened copy holds only key, count
        // and jar paths for the checks and loops below.
        String projectName = args[args.length - 1];
        args = Arrays.copyOf(args, args.length - 1);
        List jarFilesList = new ArrayList();
        Set<String> hSet = new HashSet<String>();
        try {
            if (args.length > 2) {
                applicationKey = args[0];
                // The second argument must parse as an int; a NumberFormatException is not an
                // IOException, so it is not caught by the handler at the end of main.
                applicationCount = Integer.parseInt(args[1]);
                for (String arg : args) {
                    // The counter lets the first two elements (key and count) pass without being
                    // collected; every later element is treated as a jar path.
                    if (twoArgumentsProcessed < 2) {
                        twoArgumentsProcessed++;
                    } else
                        jarFilesList.add(arg);
                }
                // Running maxima, over all jars, of the two parts of the level keys found in the
                // first pass. They fix the height and width of every version's matrix in the
                // second pass, so two versions can be compared cell by cell.
                int maxRow = 0;
                int maxCol = 0;
                // The first pass builds each jar's graph and tables chiefly to obtain maxRow and
                // maxCol. Most files it writes are rewritten under the same names by the second
                // pass; -callgraphPathsFiltered.txt is written only here.
                for (Object arg : jarFilesList) {
                    hSet = new HashSet<String>();
                    File f = new File(arg.toString());
                    // The check only reports the problem. Execution goes on to new JarFile, which
                    // throws an IOException for a missing file, and the catch at the end of main
                    // then stops the whole run.
                    if (!f.exists()) {
                        System.err.println("Jar file " + arg + " does not exist");
                    }

                    // The JarFile serves only to list entries and is closed before any output is
                    // written.
                    JarFile jar = new JarFile(f);
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        // Only non-directory .class entries whose path contains the application
                        // key are parsed; with key "app", "org/app/Main.class" is kept and
                        // "org/lib/Util.class" is skipped.
                        if (entry.isDirectory() || !entry.getName().endsWith(".class")
                                || !entry.getName().contains(applicationKey)) {
                            // skip
                            continue;
                        }
                        // BCEL's ClassParser reads the named entry directly from the jar file
                        // given as its first argument.
                        ClassParser cp = new ClassParser(arg.toString(), entry.getName());

                        ClassVisitor visitor = new ClassVisitor(cp.parse(), applicationKey);

                        // The class name reported by ClassVisitor must also contain the key before
                        // its pairs are merged into hSet.
                        if (visitor.getClassNameForFiltering().contains(applicationKey)) {
                            // Later code treats each hSet entry as a "caller callee" string with
                            // one space between the names. Because hSet is a set, a pair reported
                            // by several classes is kept once.
                            hSet.addAll(visitor.start(applicationKey));
                        }
                    }
                    jar.close();

                    // Output names are made by replacing ".jar" in the jar path, so lib/a.jar
                    // gives lib/a-callgraph.txt beside the jar; String.replace changes every
                    // occurrence in the path. Here the file receives the filtered edge lines
                    // themselves.
                    FileWriter fileWriter = new FileWriter(arg.toString().replace(".jar", "-callgraph.txt"));
                    PrintWriter printWriter = new PrintWriter(fileWriter);
                    for (String st : hSet) {

                        // Entries containing '$' are dropped; in JVM binary names '$' marks nested
                        // and anonymous classes. Self-calls, with the same name on both sides, are
                        // dropped too. Every loop over hSet below applies this same pair of
                        // filters, so the node table, the edges and the written files all see one
                        // edge set.
                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }
                        }
                        printWriter.println(st);
                    }
                    printWriter.close();
                    // h1 maps a decimal id string ("0", "1", ...) to a node name. cntr hands out
                    // ids in the order names are first met in hSet, and the containsValue checks
                    // stop a name from getting a second id. Ids therefore follow hSet's iteration
                    // order, which HashSet does not define.
                    Hashtable h1 = new Hashtable();
                    Integer cntr = 0;
                    for (String st : hSet) {
                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }
                            if (!h1.containsValue(parts[0])) {
                                h1.put(cntr.toString(), parts[0]);
                                cntr = cntr + 1;
                            }
                            if (!h1.containsValue(parts[1])) {
                                h1.put(cntr.toString(), parts[1]);
                                cntr = cntr + 1;
                            }
                        }
                    }
                    // The graph is sized to the number of distinct names, so every id from 0 to
                    // cntr - 1 is a valid vertex index.
                    Graph g = new Graph(h1.size());
                    // The "OnlyOne" sets collect every callee and caller id seen; the plain sets
                    // collect the ids seen a second time. For edges 0→2, 1→2 and 2→3, callee 2
                    // lands in masterInputSet while callee 3 stays only in masterInputOnlyOneSet.
                    HashSet masterInputSet = new HashSet();
                    HashSet masterOutputSet = new HashSet();
                    HashSet masterInputOnlyOneSet = new HashSet();
                    HashSet masterOutputOnlyOneSet = new HashSet();
                    FileWriter fileWriterI = new FileWriter(arg.toString().replace(".jar", "-callgraphNumbers.txt"));
                    PrintWriter printWriterI = new PrintWriter(fileWriterI);
                    for (String st : hSet) {
                        String one = "";
                        String two = "";
                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }
                            // Reverse lookup: the id of a name is found by scanning every key of
                            // h1, so each edge costs time proportional to the node count. A name
                            // absent from h1 leaves the id empty.
                            if (h1.containsValue(parts[0])) {
                                Enumeration names = h1.keys();
                                while (names.hasMoreElements()) {
                                    String key = (String) names.nextElement();
                                    if (h1.get(key).equals(parts[0])) {
                                        one = key;
                                    }
                                }
                            }
                            if (h1.containsValue(parts[1])) {
                                Enumeration names = h1.keys();
                                while (names.hasMoreElements()) {
                                    String key = (String) names.nextElement();
                                    if (h1.get(key).equals(parts[1])) {
                                        two = key;
                                    }
                                }
                            }
                        }
                        // -callgraphNumbers.txt receives each edge as "callerId calleeId".
                        printWriterI.println(one + " " + two);

                        // The second sighting of a callee moves it into masterInputSet. The caller
                        // side does the same through masterOutputSet.
                        if (one.length() > 0 && two.length() > 0 && masterInputOnlyOneSet.contains(two))
                            masterInputSet.add(two);
                        if (masterOutputOnlyOneSet.contains(one))
                            masterOutputSet.add(one);
                        masterInputOnlyOneSet.add(two);
                        masterOutputOnlyOneSet.add(one);
                        g.addEdge(Integer.parseInt(one), Integer.parseInt(two));
                    }
                    printWriterI.close();


                    Set<String> masterOnlyOneInput = new HashSet<String>();
                    // The differences keep ids that were the callee of exactly one edge and ids
                    // that were the caller of exactly one edge; difference returns sorted TreeSet
                    // copies.
                    masterOnlyOneInput.addAll(difference(masterInputOnlyOneSet, masterInputSet));
                    Set<String> masterOnlyOneOutput = new HashSet<String>();
                    masterOnlyOneOutput.addAll(difference(masterOutputOnlyOneSet, masterOutputSet));
                    FileWriter fileWriterPaths = new FileWriter(arg.toString().replace(".jar", "-callgraphPaths.txt"));
                    PrintWriter printWriterPaths = new PrintWriter(fileWriterPaths);
                    // printAllPaths runs for every ordered pair of ids, a node paired with itself
                    // included. The graph gathers the results in pathSet, a set, so each distinct
                    // path string appears once.
                    for (int i = 0; i < cntr; i++) {
                        for (int j = 0; j < cntr; j++) {
                            g.printAllPaths(i, j);
                        }
                    }

                    // executionPathsCount grows by one per distinct path written to
                    // -callgraphPaths.txt.
                    for (String st : g.pathSet) {
                        g.executionPathsCount = g.executionPathsCount + 1;
                        printWriterPaths.println(st);
                    }
                    printWriterPaths.close();


                    FileWriter fileWriterPathsFiltered = new FileWriter(arg.toString().replace(".jar", "-callgraphPathsFiltered.txt"));
                    PrintWriter printWriterPathsFiltered = new PrintWriter(fileWriterPathsFiltered);
                    Set<String> filteredPathSet = new HashSet<String>();
                    for (String st : g.pathSet) {
                        // The parsing assumes each path string is a bracketed list separated by
                        // comma and space, such as "[0, 3, 5]"; removing brackets and commas
                        // leaves "0 3 5", which splits into ids.
                        String tempStr = st.replace("[", "");
                        tempStr = tempStr.replace("]", "");
                        tempStr = tempStr.replace(",", "");


                        String[] splits = tempStr.split(" ");
                        String lastElement = splits[splits.length - 1];
                        String firstElement = splits[0];
                        boolean breakoff = false;
                        // A path is dropped when any interior node is not in both single-edge
                        // sets. In [0, 3, 5], node 3 must be the callee of exactly one edge and
                        // the caller of exactly one edge for the path to survive.
                        for (int i = 1; i < splits.length - 1; i++) {
                            if (!masterOnlyOneInput.contains(splits[i]) || !masterOnlyOneOutput.contains(splits[i])) {
                                breakoff = true;
                            }
                        }

                        // The ends are tested the opposite way: a path is also dropped when its
                        // first or its last node has exactly one incoming and exactly one outgoing
                        // edge. A kept path therefore starts and ends at nodes where the chain
                        // branches, joins or stops.
                        for (String temp : masterOnlyOneInput)
                            if (temp.equals(firstElement))
                                for (String temp1 : masterOnlyOneOutput)
                                    if (temp1.equals(firstElement))
                                        breakoff = true;

                        for (String temp : masterOnlyOneInput)
                            if (temp.equals(lastElement))
                                for (String temp1 : masterOnlyOneOutput)
                                    if (temp1.equals(lastElement))
                                        breakoff = true;


                        // Paths of one or two nodes that pass the node checks are kept directly.
                        // Longer paths must also continue past their last node. The prefix "[" +
                        // last + "," includes the comma so that id 1 does not match paths starting
                        // at 12. A path is kept if its last node starts any path of three or more
                        // nodes, or starts a two-node path whose second node starts no path at
                        // all.
                        if (breakoff)
                            continue;
                        else if (splits.length > 2) {
                            for (String temp : g.pathSet)
                                if (temp.startsWith("[" + lastElement + ",") && temp.split(" ").length > 2) {
                                    filteredPathSet.add(st);
                                    break;
                                } else if (temp.startsWith("[" + lastElement + ",") && temp.split(" ").length == 2) {

                                    String tempStr1 = temp.replace("[", "");
                                    tempStr1 = tempStr1.replace("]", "");
                                    tempStr1 = tempStr1.replace(",", "");
                                    String[] splits1 = tempStr1.split(" ");
                                    boolean bt = true;
                                    for (String temp1 : g.pathSet) {
                                        // For [0, 3, 5], with [5, 7] present and nothing in
                                        // pathSet starting "[7,", bt stays true and the path is
                                        // kept, since the chain ends at 7.
                                        if (temp1.startsWith("[" + splits1[1] + ","))
                                            bt = false;
                                    }
                                    if (bt)
                                        filteredPathSet.add(st);
                                }
                        } else
                            filteredPathSet.add(st);
                    }


                    // The extension test is repeated, this time against the already filtered set
                    // instead of the full path set. A path then also needs its continuation to
                    // have survived the first filter.
                    Set<String> filteredPathSetDouble = new HashSet<String>();
                    for (String st : filteredPathSet) {

                        String tempStr = st.replace("[", "");
                        tempStr = tempStr.replace("]", "");
                        tempStr = tempStr.replace(",", "");


                        String[] splits = tempStr.split(" ");
                        String lastElement = splits[splits.length - 1];


                        if (splits.length > 2) {
                            for (String temp : filteredPathSet)
                                if (temp.startsWith("[" + lastElement + ",") && temp.split(" ").length > 2) {
                                    filteredPathSetDouble.add(st);
                                    break;
                                } else if (temp.startsWith("[" + lastElement + ",") && temp.split(" ").length == 2) {

                                    String tempStr1 = temp.replace("[", "");
                                    tempStr1 = tempStr1.replace("]", "");
                                    tempStr1 = tempStr1.replace(",", "");
                                    String[] splits1 = tempStr1.split(" ");
                                    boolean bt = true;
                                    for (String temp1 : filteredPathSet) {
                                        if (temp1.startsWith("[" + splits1[1] + ","))
                                            bt = false;
                                    }
                                    if (bt)
                                        filteredPathSetDouble.add(st);
                                }
                        } else
                            filteredPathSetDouble.add(st);

                    }
                    for (String st : filteredPathSetDouble) {

                        printWriterPathsFiltered.println(st);
                    }
                    printWriterPathsFiltered.close();
                    // Each path with at least two nodes gets the key "[first, last]" from its
                    // first and last comma pieces. "[0, 3, 5]" splits into "[0", " 3", " 5]",
                    // which gives key "[0, 5]" with 2 edges. Only the smallest count per key is
                    // kept, so dict holds the shortest distance between each ordered pair that has
                    // a path.
                    Hashtable<String, Integer> dict = new Hashtable<String, Integer>();
                    for (String st : g.pathSet) {
                        String temptext = "";
                        String[] strs = st.split(",");
                        if (strs.length > 1) {
                            temptext = strs[0] + "," + strs[strs.length - 1];
                            if (dict.containsKey(temptext)) {
                                if ((dict.get(temptext)) > (strs.length - 1)) {
                                    dict.put(temptext, (strs.length - 1));
                                }
                            } else
                                dict.put(temptext, (strs.length - 1));
                        }
                    }
                    FileWriter fileWriterPathCounts = new FileWriter(arg.toString().replace(".jar", "-callgraphPathCounts.txt"));
                    PrintWriter printWriterPathCounts = new PrintWriter(fileWriterPathCounts);


                    for (String key : dict.keySet()) {
                        printWriterPathCounts.println(key + ":" + dict.get(key));
                    }

                    // Every dict key becomes an SNode holding its start id and that shortest
                    // distance.
                    List<SNode> nodes = new ArrayList<SNode>();
                    for (String key : dict.keySet()) {
                        String temp = key;
                        temp = temp.replace("[", "");
                        temp = temp.replace("]", "");
                        temp = temp.replace(",", "");
                        String[] strs = temp.split(" ");
                        if (strs.length > 1) {
                            SNode n = new SNode(Integer.parseInt(strs[0]), dict.get(key));

                            nodes.add(n);
                        }
                        printWriterPathCounts.println(key + ":" + dict.get(key));
                    }
                    printWriterPathCounts.close();
                    // levelStorage counts, for each start node and distance, how many targets lie
                    // at that distance. Node 0 reaching 2 and 4 in one step and 5 in two steps
                    // gives "0,1" → 2 and "0,2" → 1.
                    Hashtable<String, Integer> levelStorage = new Hashtable<String, Integer>();
                    for (SNode tempNode : nodes) {
                        String tempText = tempNode.node + "," + tempNode.level;
                        if (levelStorage.containsKey(tempText)) {
                            levelStorage.put(tempText, levelStorage.get(tempText) + 1);
                        } else {
                            levelStorage.put(tempText, 1);
                        }
                    }
                    FileWriter fileWriterPathLevelStorages = new FileWriter(arg.toString().replace(".jar", "-callgraphPathLevelStorage.txt"));
                    PrintWriter printWriterPathLevelStorages = new PrintWriter(fileWriterPathLevelStorages);
                    for (String key : levelStorage.keySet()) {
                        printWriterPathLevelStorages.println(key + " " + levelStorage.get(key));
                    }
                    printWriterPathLevelStorages.close();
                    // Each levelStorage entry keeps only its distance and its count, dropping the
                    // start node. levelStoragesFiltered then counts how many entries share the
                    // same pair, keyed by the level and pathLength fields of LevelStorage.
                    Hashtable<String, Integer> levelStoragesFiltered = new Hashtable<String, Integer>();
                    List<LevelStorage> paths = new ArrayList<LevelStorage>();
                    for (String key : levelStorage.keySet()) {
                        String[] strs = key.split(",");
                        LevelStorage tt = new LevelStorage(Integer.parseInt(strs[1]), levelStorage.get(key));
                        paths.add(tt);
                    }
                    for (LevelStorage key : paths) {
                        String temp = key.level + " " + key.pathLength;
                        if (levelStoragesFiltered.containsKey(temp)) {
                            levelStoragesFiltered.put(temp, levelStoragesFiltered.get(temp) + 1);
                        } else {
                            levelStoragesFiltered.put(temp, 1);
                        }
                    }
                    // The first key part bounds the matrix height and the second bounds its width.
                    for (String key : levelStoragesFiltered.keySet()) {
                        String[] srs = key.split(" ");
                        if (maxRow < Integer.parseInt(srs[0]))
                            maxRow = Integer.parseInt(srs[0]);
                        if (maxCol < Integer.parseInt(srs[1]))
                            maxCol = Integer.parseInt(srs[1]);

                    }

                }
                // Second pass. Version numbers start at 1 in argument order, and num ends one past
                // the jar count, which later sizes the results matrix.
                Integer num = 1;
                for (Object arg : jarFilesList) {

                    VersionDetail currentVersion = new VersionDetail();
                    currentVersion.number = num;
                    num = num + 1;
                    // The bare jar name is what follows the last '/' or '\' separator. The name
                    // later becomes the prefix for the comparison files in the working directory.
                    if (arg.toString().contains("\\") || arg.toString().contains("/")) {
                        // The separator regex accepts either slash, so "dist\\app-1.2.jar" and
                        // "dist/app-1.2.jar" both give "app-1.2.jar".
                        String[] argsList = arg.toString().split("[\\\\/]");
                        currentVersion.name = argsList[argsList.length - 1];
                    } else {
                        currentVersion.name = arg.toString();
                    }

                    // The class scan repeats the first pass step for step, so hSet receives the
                    // same pairs for the same jar.
                    hSet = new HashSet<String>();
                    File f = new File(arg.toString());
                    if (!f.exists()) {
                        System.err.println("Jar file " + arg + " does not exist");
                    }

                    JarFile jar = new JarFile(f);
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (entry.isDirectory() || !entry.getName().endsWith(".class")
                                || !entry.getName().contains(applicationKey)) {
                            // skip
                            continue;
                        }
                        ClassParser cp = new ClassParser(arg.toString(), entry.getName());

                        ClassVisitor visitor = new ClassVisitor(cp.parse(), applicationKey);

                        if (visitor.getClassNameForFiltering().contains(applicationKey)) {
                            hSet.addAll(visitor.start(applicationKey));
                        }
                    }
                    jar.close();


                    for (String st : hSet) {
                        //create graphViz format here

                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }

                        }

                        // Each kept pair becomes a quoted edge line, e.g. "a b" becomes "a" -> "b"
                        // with quotes around both names. Versions are compared on these exact
                        // strings, so two versions share an edge only if both names match.
                        currentVersion.paths.add("\"" + st.replace(" ", "\" -> \"") + "\"");
                    }

                    // Ids are assigned as in the first pass, but -callgraph.txt is now rewritten
                    // with one "id name" line per node in place of the edge list.
                    Hashtable h1 = new Hashtable();
                    Integer cntr = 0;
                    FileWriter fileWriter = new FileWriter(arg.toString().replace(".jar", "-callgraph.txt"));
                    PrintWriter printWriter = new PrintWriter(fileWriter);


                    HashSet<String> nodeNamesList = new HashSet<String>();
                    for (String st : hSet) {
                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }
                            if (!h1.containsValue(parts[0])) {
                                nodeNamesList.add(parts[0]);
                                h1.put(cntr.toString(), parts[0]);
                                printWriter.println(cntr.toString() + " " + parts[0]);
                                cntr = cntr + 1;
                            }
                            if (!h1.containsValue(parts[1])) {
                                nodeNamesList.add(parts[1]);
                                h1.put(cntr.toString(), parts[1]);
                                printWriter.println(cntr.toString() + " " + parts[1]);
                                cntr = cntr + 1;
                            }
                        }
                    }

                    printWriter.close();
                    // nodeNames holds the same names as the values of h1 and later drives the node
                    // colouring in the comparison files.
                    currentVersion.nodeNames = nodeNamesList;
                    currentVersion.numberOfNodes = h1.size();
                    // numberOfEdges counts every hSet entry, including those skipped for '$' or a
                    // self-call, while numberOfNodes counts only names that passed the filters.
                    currentVersion.numberOfEdges = hSet.size();
                    Graph g = new Graph(h1.size());
                    g.nodesCount = h1.size();
                    FileWriter fileWriterI = new FileWriter(arg.toString().replace(".jar", "-callgraphNumbers.txt"));
                    PrintWriter printWriterI = new PrintWriter(fileWriterI);
                    for (String st : hSet) {
                        String one = "";
                        String two = "";
                        if (st.contains("$")) {
                            continue;
                        }
                        if (st.contains(" ")) {
                            String[] parts = st.split(" ");
                            if (parts[0].equals(parts[1])) {
                                continue;
                            }
                            if (h1.containsValue(parts[0])) {
                                Enumeration names = h1.keys();
                                while (names.hasMoreElements()) {
                                    String key = (String) names.nextElement();
                                    if (h1.get(key).equals(parts[0])) {
                                        one = key;
                                    }
                                }
                            }
                            if (h1.containsValue(parts[1])) {
                                Enumeration names = h1.keys();
                                while (names.hasMoreElements()) {
                                    String key = (String) names.nextElement();
                                    if (h1.get(key).equals(parts[1])) {
                                        two = key;
                                    }

                                }
                            }
                        }
                        printWriterI.println(one + " " + two);

                        // An edge is added only when both ids were found.
                        if (one.length() > 0 && two.length() > 0) {

                            g.addEdge(Integer.parseInt(one), Integer.parseInt(two));
                        }
                    }

                    // All pairs are enumerated as in the first pass; this pass skips the path
                    // filtering and goes straight to the distance table.
                    FileWriter fileWriterPaths = new FileWriter(arg.toString().replace(".jar", "-callgraphPaths.txt"));
                    PrintWriter printWriterPaths = new PrintWriter(fileWriterPaths);
                    for (int i = 0; i < cntr; i++) {
                        for (int j = 0; j < cntr; j++) {
                            g.printAllPaths(i, j);
                        }
                    }
                    for (String st : g.pathSet) {

                        printWriterPaths.println(st);
                    }
                    printWriterPaths.close();
                    currentVersion.numberOfPaths = g.pathSet.size();
                    // Double division, so a jar with no nodes yields Infinity or NaN here rather
                    // than an exception.
                    currentVersion.AvgDegree = (double) currentVersion.numberOfEdges / currentVersion.numberOfNodes;
                    Hashtable<String, Integer> dict = new Hashtable<String, Integer>();
                    for (String st : g.pathSet) {
                        String temptext = "";
                        String[] strs = st.split(",");
                        if (strs.length > 1) {
                            temptext = strs[0] + "," + strs[strs.length - 1];
                            if (dict.containsKey(temptext)) {
                                if ((dict.get(temptext)) > (strs.length - 1)) {
                                    dict.put(temptext, (strs.length - 1));
                                }
                            } else
                                dict.put(temptext, (strs.length - 1));
                        }
                    }
                    FileWriter fileWriterPathCounts = new FileWriter(arg.toString().replace(".jar", "-callgraphPathCounts.txt"));
                    PrintWriter printWriterPathCounts = new PrintWriter(fileWriterPathCounts);

                    // The diameter is the largest shortest distance over all ordered pairs with a
                    // path; with no such pair it stays 0.
                    Integer diam = 0;
                    for (String key : dict.keySet()) {
                        if (diam < dict.get(key)) {
                            diam = dict.get(key);
                        }

                    }
                    currentVersion.Diameter = diam;
                    double coefTotal = 0;

                    // Local clustering per node. Neighbours are taken from dict, so they are all
                    // nodes joined to this node by some path in either direction, not only by a
                    // direct edge.
                    for (Object keyO : h1.keySet()) {
                        Integer neighbours = 0;
                        Integer neighboursConnectivity = 0;
                        Set<String> listOfNeighbours = new HashSet<String>();
                        for (String key : dict.keySet()) {
                            String temp = key;
                            temp = temp.replace("[", "");
                            temp = temp.replace("]", "");
                            temp = temp.replace(",", "");
                            String[] strs = temp.split(" ");
                            // keyO comes from the raw Hashtable typed as Object, but String.equals
                            // still matches it because the keys are the strings made by
                            // cntr.toString().
                            if ((strs[0].equals(keyO)) //both ways connection
                                    || strs[1].equals(keyO)) {

                                if (strs[0].equals(keyO)) {
                                    listOfNeighbours.add(strs[1]);
                                }
                                if (strs[1].equals(keyO)) {
                                    listOfNeighbours.add(strs[0]);
                                }

                            }
                        }
                        neighbours = listOfNeighbours.size();
                        //looping again to check of neighbours connectivity part 2 of the fomula.
                        for (String key : dict.keySet()) {
                            String temp = key;
                            temp = temp.replace("[", "");
                            temp = temp.replace("]", "");
                            temp = temp.replace(",", "");
                            String[] strs = temp.split(" ");
                            Integer ct = 0;
                            for (String t : listOfNeighbours) {
                                if (strs[0].equals(t)) {
                                    ct = ct + 1;
                                }
                                if (strs[1].equals(t)) {
                                    ct = ct + 1;
                                }
                            }
                            // ct reaches 2 when both ends of a dict pair are among the neighbours,
                            // which counts that pair as a link between neighbours.
                            if (ct == 2) {
                                neighboursConnectivity = neighboursConnectivity + 1;
                            }

                        }
                        // With k neighbours and L linked pairs the node adds 2·L / (k·(k−1)); 3
                        // neighbours with 2 linked pairs add 2·2/(3·2) ≈ 0.667. Nodes with fewer
                        // than two neighbours add nothing.
                        if (neighbours > 1) {
                            coefTotal = coefTotal + ((2.0 * neighboursConnectivity) / (neighbours * (neighbours - 1)));
                        }


                    }
                    // The average runs over all nodes, so nodes that added nothing still lower it.
                    currentVersion.clusteringCoefficient = coefTotal / currentVersion.numberOfNodes;


                    // The same level tables as in the first pass; here each "[from, to]:distance"
                    // line is written once to -callgraphPathCounts.txt.
                    List<SNode> nodes = new ArrayList<SNode>();
                    for (String key : dict.keySet()) {
                        String temp = key;
                        temp = temp.replace("[", "");
                        temp = temp.replace("]", "");
                        temp = temp.replace(",", "");
                        String[] strs = temp.split(" ");
                        if (strs.length > 1) {
                            SNode n = new SNode(Integer.parseInt(strs[0]), dict.get(key));

                            nodes.add(n);
                        }
                        printWriterPathCounts.println(key + ":" + dict.get(key));
                    }
                    printWriterPathCounts.close();
                    Hashtable<String, Integer> levelStorage = new Hashtable<String, Integer>();
                    for (SNode tempNode : nodes) {
                        String tempText = tempNode.node + "," + tempNode.level;
                        if (levelStorage.containsKey(tempText)) {
                            levelStorage.put(tempText, levelStorage.get(tempText) + 1);
                        } else {
                            levelStorage.put(tempText, 1);
                        }
                    }
                    FileWriter fileWriterPathLevelStorages = new FileWriter(arg.toString().replace(".jar", "-callgraphPathLevelStorage.txt"));
                    PrintWriter printWriterPathLevelStorages = new PrintWriter(fileWriterPathLevelStorages);
                    for (String key : levelStorage.keySet()) {
                        printWriterPathLevelStorages.println(key + " " + levelStorage.get(key));
                    }
                    printWriterPathLevelStorages.close();
                    Hashtable<String, Integer> levelStoragesFiltered = new Hashtable<String, Integer>();
                    List<LevelStorage> paths = new ArrayList<LevelStorage>();
                    for (String key : levelStorage.keySet()) {
                        String[] strs = key.split(",");
                        LevelStorage tt = new LevelStorage(Integer.parseInt(strs[1]), levelStorage.get(key));
                        paths.add(tt);
                    }

                    for (LevelStorage key : paths) {
                        String temp = key.level + " " + key.pathLength;
                        if (levelStoragesFiltered.containsKey(temp)) {
                            levelStoragesFiltered.put(temp, levelStoragesFiltered.get(temp) + 1);
                        } else {
                            levelStoragesFiltered.put(temp, 1);
                        }
                    }
                    // Each level key and its count is printed between the "Started" and "Ended"
                    // markers.
                    System.out.println("Started");
                    for (String key : levelStoragesFiltered.keySet()) {
                        System.out.println(key + " " + levelStoragesFiltered.get(key));
                    }
                    System.out.println("Ended");

                    // Every matrix uses the maxima from the first pass over all jars, so all
                    // versions share one shape. When no jar has any path, both sizes are 0 and the
                    // loops below do nothing.
                    int[][] Blk = new int[maxRow][maxCol];
                    int[][] SumOfBlk = new int[maxRow][maxCol];
                    int[][] KBlk = new int[maxRow][maxCol];
                    double[][] OneDivideByNBlk = new double[maxRow][maxCol];
                    double[][] KBlkDivideByNodesKBlk = new double[maxRow][maxCol];
                    int[][] SumOfKBlk = new int[maxRow][maxCol];

                    int nodesCount = 0;
                    int nodesKBlk = 0;
                    for (String key : levelStoragesFiltered.keySet()) {
                        int r, c;

                        String[] srs = key.split(" ");
                        // Key parts start at 1, so "1 2" fills row 0, column 1.
                        r = Integer.parseInt(srs[0]) - 1;
                        c = Integer.parseInt(srs[1]) - 1;
                        Blk[r][c] = levelStoragesFiltered.get(key);
                    }
                    //get the sum of the matrix to get the nodes count
                    for (int i = 0; i < maxRow; i++) {
                        for (int j = 0; j < maxCol; j++) {
                            nodesCount = nodesCount + Blk[i][j];
                        }
                    }
                    //level1 is at index 0 of BLK array. reverse printing
                    for (int i = maxRow - 1; i >= 0; i--) {
                        for (int j = 0; j < maxCol; j++) {
                            System.out.print(Blk[i][j] + " ");
                        }
                        System.out.println();
                    }
                    // Each cell is divided by the grand total, giving its share of all entries; a
                    // row [2, 1] gives [0.667, 0.333]. A zero total makes every cell 0/0 = NaN.
                    for (int i = maxRow - 1; i >= 0; i--) {
                        for (int j = 0; j < maxCol; j++) {

                            OneDivideByNBlk[i][j] = (double) (Blk[i][j]) / nodesCount;
                        }

                    }

                    //Sum of Blk
                    for (int i = maxRow - 1; i >= 0; i--) {
                        // SumOfBlk[i][j] is the running total of row i up to column j; [2, 1]
                        // becomes [2, 3].
                        int temp = 0;
                        for (int j = 0; j < maxCol; j++) {
                            temp = temp + Blk[i][j];
                            SumOfBlk[i][j] = temp;
                        }
                    }
                    for (int i = maxRow - 1; i >= 0; i--) {
                        for (int j = 0; j < maxCol; j++) {
                            System.out.print(SumOfBlk[i][j] + " ");
                        }
                    }
                    //K and Bik  - nodes count of level k = Is the gravity of each Blk
                    for (int i = maxRow - 1; i >= 0; i--) {
                        for (int j = 0; j < maxCol; j++) {
                            // Column j stands for value j + 1, so each cell is weighted by it; [2,
                            // 1] becomes KBlk [2, 2] and nodesKBlk sums to 4.
                            KBlk[i][j] = Blk[i][j] * (j + 1);
                            nodesKBlk = nodesKBlk + KBlk[i][j];
                        }
                    }
                    //Sum of KBlk
                    for (int i = maxRow - 1; i >= 0; i--) {
                        int temp = 0;
                        for (int j = 0; j < maxCol; j++) {
                            temp = temp + KBlk[i][j];
                            SumOfKBlk[i][j] = temp;
                        }
                    }
                    //K Blk divide by Nodes Kblk
                    for (int i = maxRow - 1; i >= 0; i--) {
                        for (int j = 0; j < maxCol; j++) {

                            // The weighted shares: [2, 2] divided by 4 gives [0.5, 0.5].
                            KBlkDivideByNodesKBlk[i][j] = (double) (KBlk[i][j]) / nodesKBlk;
                        }

                    }


                    //multiplications


                    double[][] product = new double[maxRow][maxCol];
                    // The product of the plain and weighted shares, cell by cell; [0.667, 0.333]
                    // times [0.5, 0.5] gives [0.333, 0.167].
                    for (int i = 0; i < maxRow; i++) {
                        for (int j = 0; j < maxCol; j++) {

                            product[i][j] = OneDivideByNBlk[i][j] * KBlkDivideByNodesKBlk[i][j];
                        }
                    }
                    System.out.println("Final");
                    for (int i = maxRow - 1; i >= 0; i--) {

                        for (int j = 0; j < maxCol; j++) {
                            System.out.print(product[i][j] + " ");
                        }
                        System.out.println();
                    }
                    // This product matrix is the distribution that the version comparison reads.
                    currentVersion.Blk = product;

                    versionsList.add(currentVersion);
                    // The success line is printed only when the jar produced at least one pair.
                    if (hSet.size() > 0)
                        System.out.println(arg.toString() + " processed successfully.");
                    // The numbers writer stays open for the whole iteration and is closed here, at
                    // the end of each jar.
                    printWriterI.close();
                }

                // results is jar count by jar count; the scoring loop below never pairs a version
                // with itself, so the diagonal stays 0.
                double[][] results = new double[num - 1][num - 1];
                // Every ordered pair, a version with itself included, gets its own two files in
                // the working directory. With ver1 a.jar and ver2 b.jar the names are
                // "ba-diff.txt" and "ba-diff.csv", ver2's name first; a version paired with itself
                // gives a.txt and a.csv.
                for (VersionDetail ver1 : versionsList) {
                    for (VersionDetail ver2 : versionsList) {

                        Set<String> temp1;
                        Set<String> temp2;

                        //common paths are printed black
                        //red paths are from the first version, green paths are from the second version
                        PrintWriter printWriterPathLevelGraph;
                        PrintWriter printWriterPathLevelGraphCsv;
                        if (ver1.number == ver2.number) {
                            FileWriter fileWriterPathLevelGraph = new FileWriter(ver2.name.replace(".jar", ".txt"));
                            printWriterPathLevelGraph = new PrintWriter(fileWriterPathLevelGraph);

                            FileWriter fileWriterPathLevelGraphCsv = new FileWriter(ver2.name.replace(".jar", ".csv"));
                            printWriterPathLevelGraphCsv = new PrintWriter(fileWriterPathLevelGraphCsv);
                        } else {
                            FileWriter fileWriterPathLevelGraph = new FileWriter(ver2.name.replace(".jar", "") + ver1.name.replace(".jar", "-diff.txt"));
                            printWriterPathLevelGraph = new PrintWriter(fileWriterPathLevelGraph);

                            FileWriter fileWriterPathLevelGraphCsv = new FileWriter(ver2.name.replace(".jar", "") + ver1.name.replace(".jar", "-diff.csv"));
                            printWriterPathLevelGraphCsv = new PrintWriter(fileWriterPathLevelGraphCsv);
                        }
                        // intersection and difference return TreeSets, so each colour group is
                        // written in sorted string order. Only the shared edges go to the CSV,
                        // with " -> " replaced by a comma.
                        HashSet<String> tempIntersection = new HashSet<String>();
                        tempIntersection.addAll(intersection(ver1.paths, ver2.paths));
                        for (String st : tempIntersection) {
                            printWriterPathLevelGraph.println(st + " [color=black];");
                        }
                        for (String st : tempIntersection) {
                            printWriterPathLevelGraphCsv.println(st.replace(" -> ", ","));
                        }
                        // For a version paired with itself both differences are empty, so every
                        // edge comes out black.
                        temp1 = new HashSet<String>();
                        temp1.addAll(difference(ver1.paths, tempIntersection));
                        temp2 = new HashSet<String>();
                        temp2.addAll(difference(ver2.paths, tempIntersection));


                        for (String st : temp1) {
                            printWriterPathLevelGraph.println(st + " [color=red];");
                        }
                        for (String st : temp2) {
                            printWriterPathLevelGraph.println(st + " [color=green];");
                        }
                        temp1.removeAll(temp2);
                        temp2.removeAll(temp1);

                        // Node lines follow the same scheme: shared names gray, names only in ver1
                        // red, names only in ver2 green.
                        HashSet<String> tempIntersectionNodes = new HashSet<String>();
                        tempIntersectionNodes.addAll(intersection(ver1.nodeNames, ver2.nodeNames));
                        for (String st : tempIntersectionNodes) {
                            printWriterPathLevelGraph.println("\"" + st + "\" [color=gray];");
                        }
                        HashSet<String> temp1Nodes = new HashSet<String>();
                        temp1Nodes.addAll(difference(ver1.nodeNames, tempIntersectionNodes));
                        HashSet<String> temp2Nodes = new HashSet<String>();
                        temp2Nodes.addAll(difference(ver2.nodeNames, tempIntersectionNodes));


                        for (String st : temp1Nodes) {
                            printWriterPathLevelGraph.println("\"" + st + "\" [color=red];");
                        }
                        for (String st : temp2Nodes) {
                            printWriterPathLevelGraph.println("\"" + st + "\" [color=green];");
                        }
                        temp1Nodes.removeAll(temp2Nodes);
                        temp2Nodes.removeAll(temp1Nodes);

                        printWriterPathLevelGraph.close();
                        printWriterPathLevelGraphCsv.close();


                    }

                }

                //only pairs above the diagonal are computed, the result is mirrored below it
                for (VersionDetail ver1 : versionsList) {
                    for (VersionDetail ver2 : versionsList) {
                        if (ver1.number >= ver2.number)
                            continue;
                        // For each cell, with p from ver1 and q from ver2, the cell adds
                        // (p·log10(p/q) + q·log10(q/p)) / 2, which is symmetric in p and q. For p
                        // = 0.2 and q = 0.1 this is (0.0602 − 0.0301) / 2 ≈ 0.0151.
                        double temp1 = 0, temp2 = 0, tempCopy = 0;
                        double divisonValue = 2;

                        for (int i = 0; i < maxRow; i++) {
                            for (int j = 0; j < maxCol; j++) {
                                temp1 = 0;
                                temp2 = 0;
                                tempCopy = 0;
                                try {
                                    temp1 = (ver1.Blk[i][j]) * (Math.log10(ver1.Blk[i][j] / ver2.Blk[i][j]));
                                    // A zero on either side makes one term NaN (0 · log10 0) and
                                    // the other infinite (q · log10(q/0)). Both are set to 0, so
                                    // such a cell adds nothing; double division does not throw, so
                                    // these checks are what handle zeros.
                                    if (Double.isNaN(temp1)) {//temp1 contains NaN
                                        temp1 = 0;
                                    } else if (Double.isInfinite(temp1)) {
                                        temp1 = 0;
                                    }
                                } catch (Exception e) {
                                    System.out.println("first" + ver1.Blk[i][j] + " " + ver2.Blk[i][j]);
                                }
                                try {
                                    temp2 = (ver2.Blk[i][j]) * (Math.log10(ver2.Blk[i][j] / ver1.Blk[i][j]));
                                    if (Double.isNaN(temp2)) {//temp2 contains NaN
                                        temp2 = 0;
                                    } else if (Double.isInfinite(temp2)) {
                                        temp2 = 0;
                                    }

                                } catch (Exception e) {
                                    System.out.println("second" + ver2.Blk[i][j] + " " + ver1.Blk[i][j]);
                                }

                                // The same amount goes to both [a][b] and [b][a], keeping results
                                // symmetric while each pair is visited only once.
                                tempCopy = (temp1 + temp2) / divisonValue;
                                results[ver1.number - 1][ver2.number - 1] = results[ver1.number - 1][ver2.number - 1] + tempCopy;
                                results[ver2.number - 1][ver1.number - 1] = results[ver2.number - 1][ver1.number - 1] + tempCopy;


                            }
                        }
                    }

                }
                // Scores are shown multiplied by 100 with four decimals; String.format uses the
                // default locale, so the decimal separator follows it.
                double multiplyValue = 100;
                double maxvalue = 0;

                //rows are printed from the last version down to the first
                for (int i = num - 2; i >= 0; i--) {
                    for (int j = 0; j < (num - 1); j++) {
                        if (maxvalue < (results[i][j] * multiplyValue))
                            maxvalue = (results[i][j] * multiplyValue);

                        System.out.print(String.format("%.4f" + " ", (results[i][j] * multiplyValue)));
                    }
                    System.out.println();
                }
                String tdText = "";
                String rgbText = "";
                //Creating tables
                FileWriter fileWriterPathLevelResultsNodesEdges = new FileWriter("ResultsNodesEdges.txt");
                PrintWriter printWriterPathLevelResultsNodesEdges = new PrintWriter(fileWriterPathLevelResultsNodesEdges);

                // Results.html is written under <working dir>/tmp/<projectName>. FileWriter does
                // not create missing folders, so a missing directory raises an IOException that
                // ends the run in the catch below.
                FileWriter fileWriterPathLevelResults = new FileWriter(new File(Paths.get("").toAbsolutePath().toString() + "/tmp/" + projectName, "Results.html"));
                PrintWriter printWriterPathLevelResults = new PrintWriter(fileWriterPathLevelResults);
                printWriterPathLevelResults.println("<!DOCTYPE html>");
                printWriterPathLevelResults.println("<html>");
                printWriterPathLevelResults.println("<head>");
                printWriterPathLevelResults.println("<style>");
                printWriterPathLevelResults.println("table {");
                printWriterPathLevelResults.println("  font-family: arial, sans-serif;");
                printWriterPathLevelResults.println("  border-collapse: collapse;");
                printWriterPathLevelResults.println("  width: 100%;");
                printWriterPathLevelResults.println("}");
                printWriterPathLevelResults.println("");
                printWriterPathLevelResults.println("td, th {");
                printWriterPathLevelResults.println("  border: 1px solid #dddddd;");
                printWriterPathLevelResults.println("  text-align: center;");
                printWriterPathLevelResults.println("}");
                printWriterPathLevelResults.println("");
                printWriterPathLevelResults.println("</style>");
                printWriterPathLevelResults.println("</head>");
                printWriterPathLevelResults.println("<body>");
                printWriterPathLevelResults.println("<h2>Results:" + applicationKey + "</h2>");
                printWriterPathLevelResults.println("<table border=\"1\">");

                // The starting value is results[0][0], which is 0 on the diagonal, and the loop
                // raises it to the largest score; cell colours are scaled relative to that score.
                double maxValueResults = results[0][0];
                for (int j = 0; j < results.length; j++) {
                    for (int i = 0; i < results[j].length; i++) {
                        if (results[j][i] > maxValueResults) {
                            maxValueResults = results[j][i];
                        }
                    }
                }
                // Rows run from the last version down, matching the console printout. Row i is
                // labelled with versionsList.get(i), which is version i + 1. Columns run from
                // first to last, and the final row labels them.
                for (int i = num - 2; i >= 0; i--) {
                    printWriterPathLevelResults.println("<tr>");
                    printWriterPathLevelResults.println("<td>" + versionsList.get(i).name.replace(".jar", "") + "</td>");
                    for (int j = 0; j < (num - 1); j++) {
                        // A score at half the maximum gives 50. If every score is 0 this is 0/0 =
                        // NaN, which fails the < 50 test; g then becomes NaN and the int cast
                        // turns it into 0, so such cells come out rgb(249,0,0).
                        double percent = results[i][j] / maxValueResults * 100;
                        // Exactly 100 is lowered to 99 because 100 % 50 is 0, which would give g =
                        // 190, the same yellow as 50 percent. With 99, g = floor(190 · 1/50) = 3.
                        if (percent == 100) percent = 99;
                        // the cell colour runs from green through yellow to red as the percent grows
                        double r, g, b;
                        // Below 50, red rises at full green: 25 gives rgb(124,190,0). From 50 up,
                        // red is full and green falls: 75 gives g = floor(190 · 25/50) = 95.
                        if (percent < 50) {
                            r = Math.floor(249 * (percent / 50));
                            g = 190;
                        } else {
                            r = 249;
                            g = Math.floor(190 * ((50 - (percent % 50)) / 50));
                        }
                        b = 0;
                        rgbText = (int) r + "," + (int) g + "," + (int) b;
                        // Bold marks the cell whose column version directly follows the row
                        // version (j = i + 1), i.e. two consecutive versions in argument order.
                        if (j - i == 1) {
                            tdText = "<td style=\"font-weight:bold\" bgcolor=\"rgb(" + rgbText + ")\">" + String.format("%.4f" + " ", (results[i][j] * multiplyValue)) + "</td>";
                        } else {
                            tdText = "<td bgcolor=\"rgb(" + rgbText + ")\">" + String.format("%.4f" + " ", (results[i][j] * multiplyValue)) + "</td>";
                        }
                        printWriterPathLevelResults.println(tdText);
                    }
                    printWriterPathLevelResults.println("</tr>");
                }
                printWriterPathLevelResults.println("<tr>");
                printWriterPathLevelResults.println("<td></td>");
                for (VersionDetail ver1 : versionsList) {
                    printWriterPathLevelResults.println("<td>" + ver1.name.replace(".jar", "") + "</td>");
                }
                printWriterPathLevelResults.println("</tr>");
                printWriterPathLevelResults.println("</table>");
                printWriterPathLevelResults.println("</html>");
                printWriterPathLevelResults.close();
                printWriterPathLevelResultsNodesEdges.close();

                // kpisForAllVersions.txt in the working directory gets a header, written only when
                // there are versions, then one space-separated line per version.
                FileWriter kpiPerVersion = new FileWriter("kpisForAllVersions.txt");
                PrintWriter printWriterkpiPerVersion = new PrintWriter(kpiPerVersion);
                if (versionsList.size() > 0)
                    printWriterkpiPerVersion.println("versionName numberOfNodes numberOfEdges numberOfPaths avgDegree clusteringCoefficient diameter");
                for (VersionDetail ver1 : versionsList) {
                    String textToPrint = "";
                    textToPrint = textToPrint + ver1.name.replace(".jar", "") + " ";
                    textToPrint = textToPrint + ver1.numberOfNodes + " ";
                    textToPrint = textToPrint + ver1.numberOfEdges + " ";
                    textToPrint = textToPrint + ver1.numberOfPaths + " ";
                    // "###.##" prints at most two decimals, so 2.456 shows as "2.46" and 3.0 as
                    // "3".
                    DecimalFormat df = new DecimalFormat("###.##");
                    textToPrint = textToPrint + df.format(ver1.AvgDegree) + " ";
                    textToPrint = textToPrint + df.format(ver1.clusteringCoefficient) + " ";
                    textToPrint = textToPrint + ver1.Diameter + " ";
                    printWriterkpiPerVersion.println(textToPrint);
                }
                printWriterkpiPerVersion.close();
                // The working directory is printed because the relative output files above were
                // written there.
                Path currentRelativePath = Paths.get("");
                String s = currentRelativePath.toAbsolutePath().toString();
                System.out.println("Current relative path is: " + s);

            }
        } catch (IOException e) {
            // Any IOException, from opening a jar or writing a file, stops all remaining jars and
            // outputs; only the message and the stack trace are reported.
            System.err.println("Error while processing jar: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the elements of setA that setB also contains, in a new TreeSet; neither input is
     * changed. The elements must be mutually comparable, and the result iterates in natural order.
     */
    public static <T> Set<T> intersection(Set<T> setA, Set<T> setB) {
        Set<T> tmp = new TreeSet<T>();
        for (T x : setA)
            if (setB.contains(x))
                tmp.add(x);
        return tmp;
    }

    /**
     * Returns a sorted TreeSet copy of setA with every element of setB removed; neither input is
     * changed, and an element of setB that is absent from setA has no effect.
     */
    public static <T> Set<T> difference(Set<T> setA, Set<T> setB) {
        Set<T> tmp = new TreeSet<T>(setA);
        tmp.removeAll(setB);
        return tmp;
    }
}
