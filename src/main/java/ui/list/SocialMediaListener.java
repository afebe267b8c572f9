package ui.list;

/**
 * Told when a social media logo is tapped, with its address.
 */
public interface SocialMediaListener {
    void openLink(String url);
}
