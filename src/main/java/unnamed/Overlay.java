package unnamed;

/**
 * What the map bridge puts on the map for a page under an id: shown or hidden as a whole.
 */
public abstract class Overlay {

    public abstract void show();

    public abstract void hide();
}
