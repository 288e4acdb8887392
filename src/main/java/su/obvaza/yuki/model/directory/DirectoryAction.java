/*
 * Kinds of change that a directory model announces to its listeners, used as property names.
 */
package su.obvaza.yuki.model.directory;

public enum DirectoryAction {
	ADD, UPDATE, REMOVE, REFRESH, CHANGE_ID, CASCADE_REFRESH, REFRESH_SINGLE_ITEM, NONE, MOVE_LEFT, MOVE_RIGHT

}
