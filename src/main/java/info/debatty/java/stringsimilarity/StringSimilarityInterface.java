package info.debatty.java.stringsimilarity;

/**
 * Interface that all string similarity metrics should implement.
 */
public interface StringSimilarityInterface {

    /**
     * Computes distance between two strings.
     */
    double distance(String s1, String s2);

    /**
     * Computes similarity between two strings.
     */
    public double similarity(String s1, String s2);
}
