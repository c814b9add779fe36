/*
 * Public fields hold one version's counts, metrics and name sets, filled in directly by callers.
 */
package com.velviria;

import java.util.HashSet;

public class VersionDetail {
    public Integer number;
    public String name;
    public Integer numberOfNodes;
    public Integer numberOfEdges;
    public Integer numberOfPaths;
    public double AvgDegree;
    public double clusteringCoefficient;
    public Integer Diameter;
    public double Modularity;
    /**
     * Only this set starts non-null; nodeNames and Blk stay null until assigned.
     */
    public HashSet<String> paths = new HashSet<>();
    public HashSet<String> nodeNames;
    public double[][] Blk;

    VersionDetail() {}
}
