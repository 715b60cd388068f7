package unnamed;

public interface FileModule extends AjxBase {
}
