package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Responsible for creating Result Objects (Error Cases) asynchronously.
 */
public class NotificationErrorDispatcher {

    /**
     * Both inner tasks read these fields from their outer instance, which is why they are inner
     * classes rather than static nested ones.
     */
    private final String errorMessage;
    private final String msgType;

    public NotificationErrorDispatcher(String errorMessage, String msgType){
        this.errorMessage = errorMessage;
        this.msgType = msgType;
    }

    /**
     * Uses the error dispatcher executor service to
     * return a List<Result> asynchronously, built from errorMessage and msgType.
     * 
     * @return Future<List<Result>> task execution instance
     */
    public Future getResultList(){
        //Callers don't care for an error dispatcher service to be fetched from multiple available services, use whatever is always available
        ExecutorService service = ExecutorServiceGroup.getErrorDispatcherService();
        // The raw Future's get() yields a List<Result>, which callers must cast.
        NotificationErrorList resultList = new NotificationErrorList();
        return service.submit(resultList);
    }

    /**
     * Uses the error dispatcher executor service to
     * return a Result asynchronously, built from errorMessage and msgType.
     * 
     * @return Future<Result> task execution instance
     */
    public Future getResult(){
        //Callers don't care for an error dispatcher service to be fetched from multiple available services, use whatever is always available
        ExecutorService service = ExecutorServiceGroup.getErrorDispatcherService();
        // The inner task is bound to this dispatcher, so it builds its Result from this instance's
        // errorMessage and msgType.
        NotificationError result = new NotificationError();
        return service.submit(result);
    }
    
    public class NotificationErrorList implements Callable<List<Result>> {

        @Override
        public List<Result> call() throws Exception{
            return ResultTypeFactory.getErrorList(errorMessage, msgType);
        }    
    }
    
    public class NotificationError implements Callable<Result>{
        @Override
        public Result call(){
            return ResultTypeFactory.getErrorResult(errorMessage, msgType);
        }
    }
}
