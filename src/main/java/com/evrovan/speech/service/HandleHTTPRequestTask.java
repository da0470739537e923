/*
 * Sends one recorded speech segment to a recognition server and hands the outcome back to
 * MainProcess. run builds a query from the constructor's fields, encrypts it when
 * UrlEncryptManager returns a string, then POSTs the voice bytes over a connection set up by
 * openConnection. The reply is parsed into the DecodeSpeech slot that MainProcess shares across
 * all tasks, and a class-wide lock makes results go out in ascending segment order. A negative
 * sequence number marks the final segment, and its absolute value is the segment's 1-based
 * position. Failures are retried according to their kind and end as Messages posted to
 * MainProcess's handler.
 */
package com.evrovan.speech.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrovan.speech.encrypt.UrlEncryptManager;
import com.evrovan.speech.framework.MainProcess;
import com.evrovan.speech.settings.ISettingUtils;
import com.evrovan.speech.utils.CommonUtils;
import com.evrovan.speech.utils.DecodeSpeech;
import com.evrovan.util.CommonUtil;
import com.sohu.inputmethod.sogou.Environment;
import com.sohu.util.FileOperator;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;

import unnamed.LogUtil;

public class HandleHTTPRequestTask implements ISettingUtils, Runnable {
	/**
	 * Taken from MainProcess; used both as the wait before a resend and as the read timeout for
	 * non-final segments.
	 */
	private int readTimeout;

	private String imeiNo, typeNo, area, baseNo;

	/**
	 * Negative for the final segment; abs(sequenceNo) - 1 indexes the shared DecodeSpeech array.
	 */
	private int sequenceNo;

	private String startTime;

	private int voiceLength;

	private String resultAmount;

	private String cancel;

	private byte[] voiceContent;

	private boolean isContinuous;

	/**
	 * When 1, run first sleeps readTimeout ms and drops the request if a final-segment HTTP status
	 * has been recorded by then.
	 */
	private int sendAgain;

	/**
	 * When true, a 200 reply is not parsed; run only reports code 6 for a nonzero sequence and
	 * returns.
	 */
	private boolean mCheckServiceAvailable;

	private MainProcess myMainProcess;

	private static final boolean DEBUG_SAVE_HTTP_LOG = true;

	private Handler mMainProcessHandler;

	private static final String TAG = "HandleHTTPRequestTask";

	private UrlEncryptManager mUrlEncryptManager;
	
	/**
	 * Set right after connecting; the debug log subtracts it from the end time to show the
	 * response time in seconds.
	 */
	private long mResponseStartTimeForDebug;
	
	private long mResponseEndTimeForDebug;
	
	public HandleHTTPRequestTask() {
	}
	/**
	 * Reads the whole stream in 2600-char chunks, appending only the count each read returns, then
	 * closes the reader.
	 */
	private String inputStream2String(InputStream inputStream, String code)
			throws IOException {
		StringBuilder out = new StringBuilder();
		InputStreamReader inResponse = new InputStreamReader(inputStream, code);
		char[] buffer = new char[2600];
		int temp = 0;
		
		while ((temp = inResponse.read(buffer)) != -1) {
			out.append(buffer, 0, temp);
		}
		
		inResponse.close();
		return out.toString();
	}
	
	/**
	 * Reads the handler and read timeout from myMainProcess at once, so that argument must not be
	 * null.
	 */
	public HandleHTTPRequestTask(String imei_no, String type_no, String _area,
			String base_no, String start_time, int sequence_no,
			int voice_length, String result_amount, String cancel,
			byte[] voice_content, boolean checkServiceAvailable,
			MainProcess myMainProcess, int sendAgain, boolean is_continuous) {
		this.myMainProcess = myMainProcess;
		this.mMainProcessHandler = myMainProcess.getmLocalHandler();
		this.readTimeout = myMainProcess.getReadTimeout();
		this.imeiNo = imei_no;
		this.typeNo = type_no;
		this.area = _area;
		this.baseNo = base_no;
		this.startTime = start_time;
		this.sequenceNo = sequence_no;
		this.voiceLength = voice_length;
		this.resultAmount = result_amount;
		this.cancel = cancel;
		this.voiceContent = voice_content;
		this.sendAgain = sendAgain;
		this.mCheckServiceAvailable = checkServiceAvailable;
		this.isContinuous = is_continuous;
		mUrlEncryptManager = UrlEncryptManager.getUrlEncryptManagerInstance();
	}

	@Override
	public void run() {
		// The final absolute sequence is set only while it is still 0, so the first final-looking
		// task wins; for example -5 stores 5.
		if (this.sequenceNo < 0) {
			if (myMainProcess.getFinalAbsSequenceNo() == 0) {
				myMainProcess.setFinalAbsSequenceNo(Math
						.abs(this.sequenceNo));
			}
		}
		myMainProcess.setLatestSequenceNo(this.sequenceNo);

		// The latest sequence is recorded before this check, even when no request is sent.
		if (this.voiceLength < 0)
			return;
		
		if (sendAgain == 1) {
			try {
				Thread.sleep(readTimeout);
				if(myMainProcess.getHttpStatus() != 0) {
					return;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
		
		// Two separate retry budgets: sentTimes covers non-200 replies and timeouts,
		// ioExceptionCount covers other IOExceptions.
		int sentTimes = 0;
		int ioExceptionCount = 0;
		while (true) {
			HttpURLConnection con = null;
			try {
				StringBuilder urlBuilder = new StringBuilder();
				urlBuilder.append("cmd=speechreco")
						.append("&imei_no=")
						.append(this.imeiNo)
						.append("&type_no=")
						.append(this.typeNo)
						.append("&area=")
						.append(this.area)
						.append("&base_no=")
						.append(this.baseNo)
						.append("&start_time=")
						.append(this.startTime)
						.append("&sequence_no=")
						.append(this.sequenceNo)
						.append("&voice_length=")
						.append(this.voiceLength)
						.append("&result_amount=")
						.append(this.resultAmount)
						.append("&cancel=")
						.append(this.cancel)
						.append("&v=")
						.append(myMainProcess.getApiVersion())
						.append("&package_name=")
						.append("&input_type=0&action_type=1&net_type=")
						.append(myMainProcess.getNetType())
						.append("&f=")
						.append(myMainProcess.getFakeFlag())
						.append("&ctime=").append(System.currentTimeMillis());
						

				// Only the final segment carries stop_flag.
				if (this.sequenceNo < 0) {
					urlBuilder.append("&stop_flag=").append(
							myMainProcess.getStopFlag());
				}

				String params = urlBuilder.toString();
				if (isContinuous) {
					params = params + "&partial=1";
				} else {
					params = params + "&partial=0";
				}

				// With no manager or a null result, the plain query goes in the URL; the encrypted
				// form is marked by a '*' after the '?'.
				String encryptString = null;
				if (mUrlEncryptManager != null) {
					encryptString = mUrlEncryptManager.getEncryptString(params);
				}
				
				String encryptURL = null;
				if (encryptString != null) {
					encryptURL = "https://speech.service.example/index.cgi?*" + encryptString;
				} else {
					encryptURL = "https://speech.service.example/index.cgi?" + params;
				}
				
				URL url = new URL(encryptURL);

				con = openConnection(url, sequenceNo);
				mResponseStartTimeForDebug = System.currentTimeMillis();
				DataOutputStream out = new DataOutputStream(
						con.getOutputStream());

				// The body is the literal field prefix followed by the raw bytes; null voice
				// content sends only the prefix.
				out.writeBytes("voice_content=");
				if (voiceContent != null)
					out.write(voiceContent);
				out.flush();
				out.close();
				
				int status = con.getResponseCode();
				// Only the final segment publishes its status, which is the value a resend task
				// tests after its wait.
				if (sequenceNo < 0) {
					myMainProcess.setHttpStatus(status);
				}
				
				if (status == HttpURLConnection.HTTP_OK) {
					// only checking service availability, nothing to parse
					if (this.mCheckServiceAvailable) {
						if (this.sequenceNo != 0) {
							myMainProcess.setIsConstructed(false);
							sendErrorMsg(6);
						}
						return;
					}

					long tmp1 = 0;
					if (sequenceNo < 0) {
						tmp1 = System.currentTimeMillis();
					}
					InputStream is = con.getInputStream();
					String content = inputStream2String(is, "GBK");
					is.close();
					long tmp2 = 0;
					if (sequenceNo < 0) {
						tmp2 = System.currentTimeMillis();
					}
					
					con.disconnect();

					DecodeSpeech[] r = myMainProcess.getEachCombinedContent();
					// For example, sequenceNo -3 gives index 2; sequenceNo 0 would give -1, so the
					// test below checks sequenceNo != 0 before indexing.
					int tmpIdx = Math.abs(sequenceNo) - 1;

					// parse only a segment that has not been decoded yet
					if (sequenceNo != 0 && r[tmpIdx].getDecodeStatus() == -65) {
						r[tmpIdx].parseDecodeSpeech(content);
						LogUtil.log(TAG, "HTTP Task reply=" + content
								+ " sequenceNo=" + sequenceNo);
						// A negative status after parsing aborts with code 4 before any shared
						// ordering state is touched.
						if (r[tmpIdx].getDecodeStatus() < 0) {
							sendErrorMsg(4);
							return;
						}

						// Locking the class object serializes delivery across all tasks, so the
						// wanted index is read and advanced by one task at a time. Only the task
						// holding the wanted segment delivers; other tasks leave their parsed slot
						// for that task to pick up.
						synchronized (HandleHTTPRequestTask.class) {
							LogUtil.log(TAG, "run new result tmpIdx=" + tmpIdx);
							if(tmpIdx + 1 == myMainProcess.getWantedAbsSequenceNo()) {
								// Drains forward over slots already parsed. Example: wanted is 2
								// and slots 3 and 4 are parsed; the task for 2 delivers 2, sets
								// wanted to 3, sees slot 3 parsed, delivers it, and stops at the
								// first slot whose status is -65 or at the maximum count.
								do {
									int tmpFn = myMainProcess.getFinalAbsSequenceNo();
									boolean hasResult = myMainProcess.isHasResult();
									LogUtil.log(TAG, "run new result tmpIdx="
													+ tmpIdx + " tmpFn=" + tmpFn);
									// Reaching the final segment always ends run: status above 1
									// with a nonzero amount sends the content as what 6, otherwise
									// a warning 7 if a partial result was already shown, else
									// error 7.
									if (tmpFn > 0
											&& tmpIdx == tmpFn - 1) {
										if (r[tmpIdx]
												.getDecodeStatus() > 1
												&& r[tmpIdx]
														.getDecodeAmount() > 0) {
											LogUtil.log(TAG,
													"RUN sendNoticeMsg Result");
											LogUtil.log(TAG,
													"RUN sendNoticeMsg tmpIdx="
															+ tmpIdx
															+ " tmpFn="
															+ tmpFn);
											sendNoticeMsg(
													r[tmpIdx]
															.getDecodeContent(),
													6);
											sendErrLogs();
											return;
										} else {
											if (hasResult) {
												sendWarningMsg(7);
											} else {
												sendErrorMsg(7);
											}
											return;
										}
									}

									// Partial results go out only in continuous mode with status 1
									// and a nonzero amount; hasResult then turns an empty final
									// result into a warning instead of an error.
									if (isContinuous
											&& r[tmpIdx].getDecodeStatus() == 1
											&& r[tmpIdx].getDecodeAmount() > 0) {
										if (!myMainProcess.isHasResult()) {
											myMainProcess.setHasResult(true);
										}
										LogUtil.log(TAG,
												"RUN sendNoticeMsg Part Result");
										LogUtil.log(TAG,
												"RUN sendNoticeMsg Part Result tmpIdx="
														+ tmpIdx + " tmpFn="
														+ tmpFn);
										sendNoticeMsg(
												r[tmpIdx]
														.getDecodeContent(), 9);
									}
									tmpIdx++;
									myMainProcess.setWantedAbsSequenceNo(tmpIdx + 1);
									// The maximum count is tested first, so the array is not read
									// at or past that count.
									if (tmpIdx >= myMainProcess.getMaxAbsSequenceNo()
											|| r[tmpIdx]
													.getDecodeStatus() == -65) {
										break;
									}
								} while (true);
								// Leaves the enclosing while loop, not just the synchronized
								// block.
								break;
							} else {
								break;
							}
						}
					}
					break;
				} else {
					// A non-200 reply is retried three times, so four attempts are made before
					// code 2 is reported and logged; check-only tasks report nothing.
					if (sentTimes < 3) {
						con.disconnect();
						sentTimes++;
					} else {
						if (!mCheckServiceAvailable && mMainProcessHandler != null
							&& myMainProcess != null && myMainProcess.isThreadRunning()) {
							Message errorMsg = mMainProcessHandler
									.obtainMessage(7);
							errorMsg.arg1 = 2;
							CommonUtils.writeErrorLog(CommonUtils.sNetworkAudioErrFilePath, 2, imeiNo, startTime, sequenceNo, "status code:" + status
									+ " and send again over 3times");
							errorMsg.sendToTarget();
						}
						break;
					}
				}
			} catch (MalformedURLException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(4);
				break;
			} catch (SocketTimeoutException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				if (sentTimes < 3) {
					sentTimes++;
				} else {
					e.printStackTrace();
					sendErrorMsg(1);
					CommonUtils.writeErrorLog(CommonUtils.sNetworkAudioErrFilePath, 1, imeiNo, startTime, sequenceNo, e);
					break;
				}
				continue;
			} catch (ProtocolException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(12);
				CommonUtils.writeErrorLog(CommonUtils.sNetworkAudioErrFilePath, 12, imeiNo, startTime, sequenceNo, e);
				break;
			} catch (UnsupportedEncodingException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(4);
				break;
			} catch (ConnectException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(14);
				CommonUtils.writeErrorLog(CommonUtils.sNetworkAudioErrFilePath, 14, imeiNo, startTime, sequenceNo, e);
				break;
			} catch (IOException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				if (ioExceptionCount >= 2) {
					e.printStackTrace();
					sendErrorMsg(13);
					CommonUtils.writeErrorLog(CommonUtils.sNetworkAudioErrFilePath, 13, imeiNo, startTime, sequenceNo, e);
					break;
				} else {
					ioExceptionCount++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				continue;
			} catch (NumberFormatException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(4);
				break;
			} catch (SecurityException e) {
				e.printStackTrace();
				sendErrorMsg(14);
				break;
			} catch (JSONException e) {
				if (DEBUG_SAVE_HTTP_LOG) {
					saveHttpLogToSDCardForDebug(e, null);
				}
				e.printStackTrace();
				sendErrorMsg(4);
				break;
			} finally {
				// Runs after every attempt, including return, break and continue paths.
				if (con != null) {
					con.disconnect();
				}
			}
			
			// Only reached when a non-200 reply is being retried, since every other path returns,
			// breaks or continues.
			if (DEBUG_SAVE_HTTP_LOG) {
				Log.d(TAG, "HandleHTTPRequestTask, imei === " + imeiNo + 
						", startTime === " + startTime + 
						", seq_NO === " + this.sequenceNo + "############ run() http ok");
			}
		}
	}
	
	/**
	 * Builds a text record of the exception and, when given, the decode fields, then appends it to
	 * a file named from startTime, so all segments of one session share a file.
	 */
	private void saveHttpLogToSDCardForDebug(Exception e, DecodeSpeech r) {
		mResponseEndTimeForDebug = System.currentTimeMillis();
		String errorLog = null;

		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			errorLog = sw.toString();
			pw.close();
		}
		
		String savePath = Environment.VOICE_RECOGNIZER_DEBUG_PATH + "net_log/";
		FileOperator.createDirectory(savePath, true, false);
		
		String fullName = CommonUtil.formatDate("yyyyMMdd_HH-mm-ss", startTime);
		String logFilePath = savePath + fullName + ".txt";
		
		FileWriter fw = null;
		File logFile = new File(logFilePath);
		
		StringBuffer sb = new StringBuffer();
		sb.append("\n")
			.append("************************ ")
			.append(sequenceNo);
		sb.append("\n")
			.append(" imei === ")
			.append(this.imeiNo);
		sb.append("\n")
			.append(" start_time === ")
			.append(this.startTime);
		sb.append("\n")
			.append(" seq_no === " + this.sequenceNo);
		sb.append("\n")
			.append(" read response, time === ")
			.append((this.mResponseEndTimeForDebug - this.mResponseStartTimeForDebug) / 1000f
					).append("s");

		if (e != null) {
			sb.append("\n ")
				.append(e.toString());
			sb.append("\n")
				.append(" exception log: \n")
				.append(errorLog);
		}
		
		if (r != null) {
			sb.append("\n")
				.append(" DecodeStatus == ")
				.append(r.getDecodeStatus());
			sb.append("\n")
			.append(" DecodeMessage == ")
			.append(r.getDecodeMessage());
			sb.append("\n")
			.append(" DecodeAmount == ")
			.append(r.getDecodeAmount());
			sb.append("\n")
				.append(" DecodeContent == ")
				.append(r.getDecodeContent());
		}
		Log.d("TAG ###########", "HandleHTTPRequestTask##################  http log" + sb.toString());
		 try {
			 // A new file is created and written; an existing path is appended to, after deleting
			 // it first if it is not a plain file.
			 if (logFile.exists() == false) {
				logFile.createNewFile();
				fw = new FileWriter(logFile);
			} else {
				if (logFile.isFile() == false) {
					FileOperator.delete(logFile);
				}
				fw = new FileWriter(logFile, true);
			}
			 fw.write(sb.toString());
            fw.flush();
            fw.close();
            fw = null;
        } catch (Exception e1) {
           e1.printStackTrace();
           if (fw!=null) {
        	   try {
        		   fw.close();   
        		   fw = null;
        	   } catch (Exception e2) {
        		   e2.printStackTrace();
        	   }
           }
        }
	}

	/**
	 * Posts what 7 with the code in arg1, only while MainProcess's thread runs; otherwise the
	 * error is dropped.
	 */
	private void sendErrorMsg(int which) {
		if (mMainProcessHandler != null && myMainProcess != null && myMainProcess.isThreadRunning()) {
			Message errorMsg = mMainProcessHandler.obtainMessage(7);
			errorMsg.arg1 = which;
			errorMsg.sendToTarget();
		}
	}

	/**
	 * The final segment gets a fixed 20 s read timeout, others use readTimeout; redirects are not
	 * followed. setEncScookie is called before the cookie is read, and the connection is opened
	 * here so run can write the body immediately.
	 */
	private HttpURLConnection openConnection(URL url, int sequenceNo)
			throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setRequestMethod("POST");
		con.setConnectTimeout(20000);
		if (sequenceNo < 0) {
			con.setReadTimeout(20000);
		} else {
			con.setReadTimeout(this.readTimeout);
		}
		con.setUseCaches(false);
		con.setInstanceFollowRedirects(false);
		con.addRequestProperty("Accept-Charset", "GBK");
		con.addRequestProperty("Accept-Encoding", "identity");
		myMainProcess.setEncScookie();
		con.addRequestProperty("S-COOKIE",
				myMainProcess.getEncScookie());
		con.connect();

		return con;
	}

	/**
	 * Same guard as sendErrorMsg but posts what 10.
	 */
	private void sendWarningMsg(int which) {
		if (mMainProcessHandler != null && myMainProcess != null && myMainProcess.isThreadRunning()) {
			Message warningMsg = mMainProcessHandler.obtainMessage(10);
			warningMsg.arg1 = which;
			warningMsg.sendToTarget();
		}
	}

	/**
	 * The caller picks what (6 for a final result, 9 for a partial one); the result list travels
	 * in obj.
	 */
	private void sendNoticeMsg(List<List<String>> r, int what) {
		LogUtil.log(TAG, "sendNoticeMsg r=" + r);
		if (mMainProcessHandler != null && myMainProcess != null && myMainProcess.isThreadRunning()) {
			Message rNotice = mMainProcessHandler.obtainMessage(what);
			rNotice.obj = r;
			rNotice.sendToTarget();
		}
	}
	
	private void sendErrLogs() {
		String netType = myMainProcess.getNetType();
		long logFileSize = CommonUtils.getFileSize(CommonUtils.sNetworkAudioErrFilePath);
		if (netType.equals("wifi") && logFileSize >= 10240L) {
		}
	}
}
