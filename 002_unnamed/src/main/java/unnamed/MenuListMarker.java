package unnamed;

// Only used as a parameter type of ScrollTask's public constructor
public final class MenuListMarker {
}
