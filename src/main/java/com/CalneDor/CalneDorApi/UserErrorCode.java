/*
 * Integer result codes. Each base code is a negative multiple of 100 (Success is 0), and the
 * related codes are offsets from those bases.
 */
package com.CalneDor.CalneDorApi;

public class UserErrorCode {
	
/*	基础错误码 */
	public static final int Success = 0;
	public static final int WithoutProcess = -100;
	public static final int WithoutLogin = -200;
	public static final int FormatError = -300;
	public static final int OperateLimit = -400;
	public static final int PoliceUserExpired = OperateLimit + (-1);
	/**
	 * This is not static, so it can only be read through an instance. Its value is -400 + (-2) =
	 * -402.
	 */
	public final  int InvalidBindMobile = OperateLimit + (-2);
	
	public static final int RecodeNotFind = -500;
	public static final int InvalidationKey = -600;
	/*	错误码 */
	public static final int InvalidVerifyCode = InvalidationKey + (-10);
	/**
	 * The chain from InvalidVerifyCode gives -610, -611, -612, -613 and -614 for AccountEixst.
	 */
	public static final int SendVerifyOut1 = InvalidVerifyCode + (-1);
	public static final int SendVerifyOut2 = SendVerifyOut1 + (-1);
	public static final int SendVerifyOut3 = SendVerifyOut2 + (-1);
	public static final int AccountEixst = SendVerifyOut3 + (-1);
	
	public static final int PoliceUserExist = -555;
	
	
	/**
	 * -555 + (-145) = -700. The next two steps down give -800 for InvalidationCmd and -900 for
	 * ReadFileFaild.
	 */
	public static final int ExecSqlFaild =  PoliceUserExist + (-145);
	
	public static final int InvalidationCmd = ExecSqlFaild +(-100);
	public static final int ReadFileFaild = InvalidationCmd + (-100);
	
	
}
