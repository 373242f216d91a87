package unnamed;

/**
 * Engine object that AppMain creates at start; nothing calls a member of it.
 */
public final class GameEngine {
}
