package unnamed;

/**
 * Subclasses implement showing and hiding.
 */
public abstract class Overlay {

    public abstract void show();

    public abstract void hide();
}
