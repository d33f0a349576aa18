// Stand-in for JEI's IJeiHelpers; see README.md.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
