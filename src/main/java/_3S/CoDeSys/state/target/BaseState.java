/*
 * Default behaviour shared by the target visualization states: no client is registered, no paint
 * data can be sent, no events can be posted, and disconnect leads to an OfflineState. Subclasses
 * override what applies to them. The paint methods and postEvent throw InvalidStateException
 * unless a subclass overrides them. toErrorState turns exceptions caught by subclasses into the
 * next state.
 */
package _3S.CoDeSys.state.target;

import common.InvalidStateException;

import _3S.CoDeSys.device.exceptions.DemoModeException;
import _3S.CoDeSys.device.exceptions.DeviceException;
import _3S.CoDeSys.device.online.OnlineException;
import _3S.CoDeSys.state.VisuEvent;
import _3S.CoDeSys.state.ErrorState;
import _3S.CoDeSys.state.SendResult;
import _3S.CoDeSys.state.ErrorCode;
import _3S.CoDeSys.state.VisuState;
import _3S.CoDeSys.WebVisu.model.ResultHolder;

/**
 * Base class for VisuOnTarget states.
 */
public abstract class BaseState extends VisuState {

	/**
	 * Initializes a new instance of the <code>BaseState</code> class.
	 * @param context The Visu context.
	 */
	protected BaseState(VisuContext context) {
		super(context);
	}
	
	/**
	 * Returns the typed visu context.
	 * @return the context as <code>VisuContext</code>.
	 */
	protected final VisuContext getContext() {
		return (VisuContext)getStateContext();
	}
	
	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public ErrorCode getErrorCode() {
		return ErrorCode.None;
	}

	@Override
	public VisuState disconnect() {
		return new OfflineState(getContext());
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
		throw new InvalidStateException("The method SendGetPaintData must not be called on the current state");
	}
	

	@Override
	public boolean sendGetPaintDataFinished() {
		throw new InvalidStateException("The method SendGetPaintDataFinished must not be called on the current state");
	}

	@Override
	public boolean isPostEventSupported() {
		return false;
	}

	/**
	 * Converts an exception to an error state.
	 */
	protected VisuState toErrorState(Exception ex) {
		// The checks run in this order: null keeps this state, OnlineException and
		// DemoModeException get their own error codes, any other DeviceException also keeps this
		// state, and every remaining exception becomes an UnknownError state. Example: an
		// IllegalArgumentException yields an ErrorState with UnknownError and the exception's
		// message.
		if (null == ex)
			return this;
		
		if (ex instanceof OnlineException)
			return new ErrorState(getStateContext(), ErrorCode.OnlineError, ex.getMessage());
		
		if (ex instanceof DemoModeException)
			return new ErrorState(getStateContext(), ErrorCode.DemoModeExpired, ex.getMessage());
		
		boolean unknown = !(ex instanceof DeviceException);
		
		return unknown ? new ErrorState(getStateContext(), ErrorCode.UnknownError, ex.getMessage()) : this;
	}

	@Override
	public VisuState postEvent(VisuEvent e) {
		throw new InvalidStateException("The method PostEvent is not supported");
	}

}
