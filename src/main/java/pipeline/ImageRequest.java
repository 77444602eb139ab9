/*
 * An empty request object that an Updater keeps as its latest.
 */
package pipeline;

public class ImageRequest {
}
