package cleaner;

/**
 * Controls a result page from outside; ResultSingleActivity only holds one.
 */
public interface PageController {
}
