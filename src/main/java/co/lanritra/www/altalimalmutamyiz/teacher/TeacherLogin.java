/*
 * Signs a teacher in with an id and a password. When UserLocalStore already reports a login,
 * onCreate goes straight to AddAgenda and wires no inputs. Otherwise the login button runs
 * loginAction. loginAction requires both fields to be non-empty, shows a progress dialog and sends
 * a LoginRequest. On successful auth it saves the login state, the teacher flag, the id and the
 * username in UserLocalStore, then opens DisplayAgenda.
 */
package co.lanritra.www.altalimalmutamyiz.teacher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.data.UserLocalStore;
import co.lanritra.www.altalimalmutamyiz.views.activities.LoginPage;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;

public class TeacherLogin extends AppCompatActivity {
    EditText et_user_id;
    EditText et_password = null;
    Button btn_login = null;
    /**
     * A new dialog is created for each attempt, and each of the three callbacks dismisses it
     * before showing anything else.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teahcer_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // In the logged-in branch the fields are never looked up and the button gets no listener,
        // so loginAction cannot run.
        if (!UserLocalStore.isLoggedIn()) {
            et_user_id = (EditText) findViewById(R.id.et_user_id);
            et_password = (EditText) findViewById(R.id.et_password);
            btn_login = (Button) findViewById(R.id.btn_login);

            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginAction();
                }
            });
        } else {
            // This activity is not finished here, so it stays below AddAgenda on the back stack.
            startActivity(new Intent(this, AddAgenda.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens LoginPage as a new activity without finishing this one.
        startActivity(new Intent(this, LoginPage.class));
    }

    private void loginAction() {
        String userId = et_user_id.getText().toString();
        String userPassword = et_password.getText().toString();
        // isEmpty does not trim, so a value made only of spaces counts as filled in.
        if (!userId.isEmpty() && !userPassword.isEmpty()) {
            progressDialog = new ProgressDialog(TeacherLogin.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            ClientServiceHelper.initializeService().loginTeacher(new LoginRequest(userId, userPassword), new GenericCallback<LoginResponse>() {
                @Override
                public void onResponseResult(LoginResponse result) {
                    progressDialog.dismiss();
                    // Only isAuth decides the outcome; a false value shows the
                    // incorrect-id-or-password toast.
                    if (result.isAuth()) {
                        UserLocalStore.updateLoginState(true);
                        UserLocalStore.setTeacher(true);
                        // The teacher id from the response is what gets stored as the user id.
                        UserLocalStore.setUserId(result.getTeacherId());
                        UserLocalStore.setUsername(result.getUsername());
                        startActivity(new Intent(TeacherLogin.this, DisplayAgenda.class));
                    } else {
                        Toast.makeText(TeacherLogin.this, R.string.incorrect_password_id, Toast.LENGTH_SHORT).show();
                    }
                }

                // A connection failure and a generic error show the same incorrect-id-or-password
                // toast as rejected credentials.
                @Override
                public void onInternetConnectionFailure() {
                    progressDialog.dismiss();
                    Toast.makeText(TeacherLogin.this, R.string.incorrect_password_id, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onGenericError(ErrorMessage error) {
                    progressDialog.dismiss();
                    Toast.makeText(TeacherLogin.this, R.string.incorrect_password_id, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.all_fields_r_required), Toast.LENGTH_SHORT).show();
        }
    }
}
