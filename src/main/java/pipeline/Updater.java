/*
 * Keeps the most recent ImageRequest it was given, replacing any earlier one.
 */
package pipeline;

public class Updater {
    public ImageRequest request;

    public void update(ImageRequest request) {
        this.request = request;
    }
}
