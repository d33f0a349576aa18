// Stand-in for JEI's IFocusGroup: what the viewer is looking up; see README.md.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
