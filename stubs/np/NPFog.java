package np;

/**
 * Stand-in for the resource-id hiding helper the app was shipped with. It decodes nothing: the
 * resources the code reaches through it sit at the literal ids it is given (res/values/public.xml).
 */
public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
