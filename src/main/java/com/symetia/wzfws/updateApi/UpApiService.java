/*
 * Turns each call on UpIApiService into an asynchronous HTTP request through a dynamic proxy. init
 * must run before use: it stores the context and base URL, builds an AsyncHttpClient with a
 * persistent cookie store and a timeout, and puts the proxy in the static service field. On each
 * proxy call, ReqHandler reads the method's annotations to get the HTTP verb and path. It copies
 * the header token onto the client and adds file arguments to the request params. The last
 * argument is used as the response handler.
 */
package com.symetia.wzfws.updateApi;

import android.content.Context;
import android.util.Log;

import com.symetia.wzfws.annotation.ReqPackData;
import com.symetia.wzfws.annotation.ReqPackHeader;
import com.symetia.wzfws.annotation.RestMethod;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 一般的接口请求
 */
public class UpApiService {
	
	public static final String HTTP_METHOD_GET = "GET";
	public static final String HTTP_METHOD_POST = "POST";
	public static  Context mContext;
	public static String prefix = "";

	/**
	 * Stays null until init runs, so getInstance().init(...) must come before any use of service.
	 */
	public static UpIApiService service=null;
	public PersistentCookieStore cookieStore;
	public static final String API_QUERY_KEY = "apiRequest";//请求参照值
	private static UpApiService instance = null;
	
	private UpApiService() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static UpApiService getInstance(){
		if (instance == null) {
			instance = new UpApiService();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public void init(Context context, String url) {
		mContext = context;
		prefix = url;
		cookieStore = new PersistentCookieStore(mContext);
		AsyncHttpClient client=new AsyncHttpClient();
		client.setCookieStore(cookieStore);
		// The value is in milliseconds, so 30000 is 30 seconds.
		client.setTimeout(30000);
		ReqHandler reqHandler= new ReqHandler(prefix,client);
		// Every call on the returned proxy goes to reqHandler.invoke, because the interface
		// methods have no bodies.
		service=(UpIApiService) Proxy.newProxyInstance(mContext.getClassLoader(),new Class[] { UpIApiService.class },reqHandler);
	}
	
	/**
	 * apihua的回调处理类
	 */
	class ReqHandler implements InvocationHandler {
		String rootUrl;
		AsyncHttpClient client;
		public ReqHandler(String url,AsyncHttpClient client){
			super();
			rootUrl=url;
			this.client=client;
		}
		/**
		 * 回调处理
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			
			
			String type = "";
			String url = "";
			RequestParams params = new RequestParams();
			Annotation[] annotations = method.getAnnotations();//获得注解
			// For a method annotation such as @GET("/api/file/token"), the loop checks the
			// annotations on that annotation's type. If one is RestMethod, its value sets the
			// verb, and the method annotation's own value() sets the path.
			for (Annotation annotation : annotations) {//解析什么是post方法 url
				Class mtype = annotation.annotationType();
				Annotation[] methodAnno = mtype.getAnnotations();
				for (Annotation ann : methodAnno) {
					if (ann.annotationType() == RestMethod.class) {
						RestMethod rm = (RestMethod) ann;
						type = rm.value();
						Method value = mtype.getMethod("value");
						url = (String) value.invoke(annotation);//获取方法注释的内容
					}
				}
				// The parameter scan sits inside the annotation loop, so it runs once for each
				// method annotation; with a single @GET or @POST it runs once.
				Class<?>[] ptypes = method.getParameterTypes();
				//获得参数注释的值
				Annotation[][] annss = method.getParameterAnnotations();
				for (int i = 0; i < ptypes.length; i++) {//参数的个数
					Log.i(ReqHandler.class.getSimpleName(), ptypes[i].getName());
					Annotation[] anns = annss[i];
					for (Annotation ann : anns) {
						Class annType = ann.annotationType();
						if (ReqPackHeader.class == annType) {//消息头
							ReqPackHeader q = (ReqPackHeader) ann;
							// The token goes onto the shared client as a header, so it stays set
							// for later requests made through this client too.
							UpHeader reqHeader = (UpHeader) args[i];
							client.addHeader("token", reqHeader.token);
						}else{
							Class annType1 = ann.annotationType();
							// A @ReqPackData argument is taken as a File and put into params under
							// the annotation's value, for example "file".
							if(ReqPackData.class == annType1){//文件
								ReqPackData q = (ReqPackData) ann;
								String qkey = q.value();
								File file = (File) args[i];
								// Opening the stream throws FileNotFoundException if the file is
								// missing, and that ends the call before any request is sent.
								FileInputStream in_file = new FileInputStream(file);
								Log.e("TAg", file.getPath());
								
								params.put(qkey,file);
								
							}
						}
					}
				}
			}
			Log.e(ReqHandler.class.getSimpleName(),type+"("+url+")");
			Log.e("TAG", "params"+params.toString());
			Log.e("TAG", "client"+client.toString());
			// The last argument is cast to JsonHttpResponseHandler, so each interface method must
			// end with a handler of that type.
			JsonHttpResponseHandler handler=(JsonHttpResponseHandler)args[args.length-1];
			// The request URL is the base URL from init followed by the annotated path. A type
			// other than GET or POST sends no request.
			if (type.equals(HTTP_METHOD_GET)) {
				
					client.get(rootUrl+url,params,handler);
				}else if(type.equals(HTTP_METHOD_POST)){
					client.post(rootUrl+url,params,handler);
				}
			// Returns null because the interface methods return void, so results arrive only
			// through the handler.
			return null;
		}
		private void doPost() {
			
		}
		private void doGet() {
			
		}
	}
}
