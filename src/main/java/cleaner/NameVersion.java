/*
 * Immutable name and version pair that can only be built through create, which checks that neither
 * argument is null or empty before constructing the instance.
 */
package cleaner;

public class NameVersion {
    private final String name;
    private final String version;

    private NameVersion(
        String name,
        String version
    ) {
        this.name = name;
        this.version = version;
    }


    public static NameVersion create(
        String name,
        String version
    ) {
        ArgumentChecks.requireNotEmpty(name, "Name is null or empty");
        ArgumentChecks.requireNotEmpty(version, "Version is null or empty");
        return new NameVersion(name, version);
    }


}
