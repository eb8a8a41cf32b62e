package _3S.CoDeSys.state;

import common.InvalidStateException;

import _3S.CoDeSys.WebVisu.model.ClientId;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * The state after an error; only disconnect leaves it.
 */
public class ErrorState extends VisuState {

	private final ErrorCode errorCode;

	private final String errorMessage;

	/**
	 * Initializes a new error state.
	 * @param context The context.
	 * @param errorCode The error's code.
	 * @param errorMessage The error's message.
	 */
	public ErrorState(StateContextBase context, ErrorCode errorCode, String errorMessage) {
		super(context);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * Initializes a new error state for an unknown error.
	 * @param context The context.
	 * @param ex The exception whose message is kept.
	 */
	public ErrorState(StateContextBase context, Exception ex) {
		this(context, ErrorCode.UnknownError, ex.getMessage());
	}

	@Override
	public VisuState connect() {
		throw new InvalidStateException("The method Connect must not be called on the error state");
	}

	@Override
	public VisuState disconnect() {
		return getStateContext().createInitialState();
	}

	@Override
	public StateKind getStateKind() {
		return StateKind.Error;
	}

	@Override
	public ClientId getClientId() {
		return ErrorId.InvalidId.toClientId();
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public ErrorCode getErrorCode() {
		return errorCode;
	}

	@Override
	public boolean isClientRegistered() {
		return false;
	}

	@Override
	public boolean canSendPaintData() {
		return false;
	}

	@Override
	public SendResult sendGetPaintData(VisuEvent e, ResultHolder<VisuState> stateResult) {
		throw new InvalidStateException("The method SendGetPaintData must not be called on the error state");
	}

	@Override
	public boolean sendGetPaintDataFinished() {
		throw new InvalidStateException("The method SendGetPaintDataFinished must not be called on the error state");
	}

	@Override
	public boolean isPostEventSupported() {
		return false;
	}

	@Override
	public VisuState postEvent(VisuEvent e) {
		throw new InvalidStateException("The method PostEvent is not supported");
	}
}
