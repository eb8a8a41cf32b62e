package _3S.CoDeSys.state;

/**
 * The kind of a visu state.
 */
public enum StateKind {
	Offline,
	RegisteringInVisualization,
	RegisteredInVisualization,
	Error
}
