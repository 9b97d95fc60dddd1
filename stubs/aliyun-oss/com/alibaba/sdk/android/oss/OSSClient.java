// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), not served by any registry:
// puts objects with an HTTP PUT to {endpoint}/{key} on the bucket's host
// (https://{bucket}.{endpoint}; an endpoint given as http(s)://host is used as {host}/{bucket}).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private final String endpoint;
    private final OSSAuthCredentialsProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
        this.executor = Executors.newFixedThreadPool(Math.max(1, this.conf.maxConcurrentRequest));
    }

    String objectUrl(String bucket, String key) {
        if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
            return endpoint.replaceAll("/+$", "") + "/" + bucket + "/" + key;
        }
        return "https://" + bucket + "." + endpoint + ".aliyuncs.com/" + key;
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            ClientException lastClient = null;
            for (int attempt = 0; attempt <= conf.maxErrorRetry; attempt++) {
                try {
                    PutObjectResult result = put(request);
                    callback.onSuccess(request, result);
                    return;
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                } catch (ClientException e) {
                    lastClient = e;
                }
            }
            callback.onFailure(request, lastClient, null);
        }));
    }

    private PutObjectResult put(PutObjectRequest request) throws ClientException, ServiceException {
        String token = credentialProvider.getSecurityToken();
        byte[] data = request.getUploadData();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(objectUrl(request.getBucketName(), request.getObjectKey())).openConnection();
            connection.setConnectTimeout(conf.connectionTimeout);
            connection.setReadTimeout(conf.socketTimeout);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            if (!token.isEmpty()) connection.setRequestProperty("x-oss-security-token", token);
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (OutputStream out = connection.getOutputStream()) {
                int step = 8192;
                for (int off = 0; off < data.length; off += step) {
                    int n = Math.min(step, data.length - off);
                    out.write(data, off, n);
                    if (progress != null) progress.onProgress(request, off + n, data.length);
                }
            }
            int code = connection.getResponseCode();
            String requestId = connection.getHeaderField("x-oss-request-id");
            if (code / 100 != 2) {
                InputStream err = connection.getErrorStream();
                String body = err == null ? "" : IOUtils.readStreamAsString(err, "utf-8");
                throw new ServiceException(code, "put object failed: HTTP " + code, String.valueOf(code), requestId,
                        connection.getURL().getHost(), body);
            }
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(code);
            result.setRequestId(requestId);
            result.setETag(connection.getHeaderField("ETag"));
            InputStream in = connection.getInputStream();
            result.setServerCallbackReturnBody(IOUtils.readStreamAsString(in, "utf-8"));
            return result;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("put object failed: " + e.getMessage(), e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
