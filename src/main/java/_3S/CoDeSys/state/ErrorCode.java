package _3S.CoDeSys.state;

/**
 * The error of an error state.
 */
public enum ErrorCode {
	None,
	OnlineError,
	DemoModeExpired,
	UnknownError
}
