// Stand-in for the game's resource id, namespace:path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    /** For the host: reads "namespace:path"; an id without a namespace is in "minecraft". */
    public static Identifier parse(String id) {
        // Accepts invalid ids; the game throws.
        int colon = id.indexOf(':');
        return colon < 0
                ? new Identifier("minecraft", id)
                : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
