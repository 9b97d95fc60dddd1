/*
 * Holds a type code plus name and version strings whose starting values depend on the type given
 * to the constructor.
 */
package app.core;

public final class RomInfo2 {
    public String name;
    public String version;

    public RomInfo2(int type) {
        this.type = type;
        // Type 1 sets both strings to empty, type 2 leaves them null, and any other type gets the
        // two preset host strings.
        switch (type) {
            case 1:
                name = "";
                version = "";
                break;
            case 2:
                // Fields are left unset for this type
                break;
            default:
                name = "https://free.host.example";
                version = "https://main.host.example";
                break;
        }
    }

    /**
     * Type of the rom os
     */
    public final int type;

    @Override
    public final String toString() {
        // Only type 2 prints its fields. Any other type uses Object's default toString.
        switch (type) {
            case 2:
                return "RomInfo{" +
                        "name=" + name +
                        ", version=" + version +
                        '}';
            default:
                return super.toString();
        }
    }
}
